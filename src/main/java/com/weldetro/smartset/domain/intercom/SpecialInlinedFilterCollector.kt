/*
 * Passes strings downstream only when they are non-empty, dropping the rest.
 */
package com.weldetro.smartset.domain.intercom

import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedFilterCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<String> {

    /**
     * Strings of only spaces still pass, since only length zero is dropped.
     */
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
