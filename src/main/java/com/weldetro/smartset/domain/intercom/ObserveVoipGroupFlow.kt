/*
 * Turns an upstream group-list flow into a flow of the default VOIP group via
 * ObserveVoipGroupCollector.
 */
package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveVoipGroupFlow(
    private val flow: Flow<List<GroupInfo>>
) : Flow<GroupInfo?> {

    /**
     * Each upstream list yields exactly one downstream emission, possibly null.
     */
    override suspend fun collect(collector: FlowCollector<GroupInfo?>) {
        flow.collect(
            ObserveVoipGroupCollector(collector)
        )
    }
}
