/*
 * Forwards, for each group list, the first group whose id equals the id given at construction, or
 * null.
 */
package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.FlowCollector

class ObserveInlinedMapCollector(
    private val collector: FlowCollector<GroupInfo?>,
    private val id: String?,
) : FlowCollector<List<GroupInfo>> {

    /**
     * An empty list or no match emits null rather than skipping, so downstream still sees each
     * update.
     */
    override suspend fun emit(value: List<GroupInfo>) {
        collector.emit(
            value.firstOrNull { it.id == id }
        )
    }
}
