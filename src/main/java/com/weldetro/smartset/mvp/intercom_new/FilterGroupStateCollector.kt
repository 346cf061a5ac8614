package com.weldetro.smartset.mvp.intercom_new

import kotlinx.coroutines.flow.FlowCollector

internal class FilterGroupStateCollector<T>(
    val thisUnsafeFlow: FlowCollector<Any?>
) : FlowCollector<Any?> {
    /**
     * Passes only true downstream; a null or non-Boolean value throws.
     */
    override suspend fun emit(value: Any?) {
        if (value as Boolean) {
            thisUnsafeFlow.emit(value)
        }
    }
}
