/*
 * Collects a Boolean source through a FilteredBooleanCollector that wraps the downstream
 * collector, afresh on each collect call.
 */
package com.weldetro.smartset.mvp.intercom_new

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredBooleanFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilteredBooleanCollector(collector))
    }
}
