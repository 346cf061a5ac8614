/*
 * Persists a single Int state, which is saved through a parameter named position.
 */
package com.weldetro.smartset.domain.datasource.preferences

interface CrashDetectionOnboardingDataSource {

    fun getLastState(): Int

    fun saveLastState(position: Int)

}
