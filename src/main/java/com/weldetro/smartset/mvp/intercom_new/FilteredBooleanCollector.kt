/*
 * Wraps a Boolean collector and passes on only true values; false emissions are dropped.
 */
package com.weldetro.smartset.mvp.intercom_new

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredBooleanCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) collector.emit(value)
    }
}
