/*
 * Forwards only true values downstream; a null or non-Boolean value throws on the cast.
 */
package com.weldetro.smartset.mvp.intercom_new

import kotlinx.coroutines.flow.FlowCollector

internal class FilterGroupStateCollector<T>(
    val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value as Boolean) {
            collector.emit(value)
        }
    }
}
