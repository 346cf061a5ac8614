/*
 * Reports loading when the counter is above zero or the flag is set.
 */
package com.weldetro.smartset.mvp.intercom_new

class IsLoadingCombiner : suspend (Int, Boolean) -> Boolean {
    override suspend fun invoke(loadingCount: Int, isLoading: Boolean): Boolean {
        return loadingCount > 0 || isLoading
    }
}
