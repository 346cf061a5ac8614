/*
 * Maps an upstream flow of group lists to the group with a given id by wrapping the downstream
 * collector in ObserveInlinedMapCollector.
 */
package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveInlinedMapFlow(
    private val flow: Flow<List<GroupInfo>>,
    private val id: String?,
) : Flow<GroupInfo?> {

    /**
     * The id is fixed per flow instance; a different id needs a new flow.
     */
    override suspend fun collect(collector: FlowCollector<GroupInfo?>) {
        flow.collect(
            ObserveInlinedMapCollector(collector, id)
        )
    }
}
