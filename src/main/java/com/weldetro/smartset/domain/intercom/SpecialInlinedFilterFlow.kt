/*
 * Filters an upstream string flow so collectors see only non-empty values, using
 * SpecialInlinedFilterCollector.
 */
package com.weldetro.smartset.domain.intercom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedFilterFlow(
    private val flow: Flow<String>
) : Flow<String> {

    /**
     * Dropped values produce no emission, so downstream may see fewer items than upstream.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(
            SpecialInlinedFilterCollector(collector)
        )
    }
}
