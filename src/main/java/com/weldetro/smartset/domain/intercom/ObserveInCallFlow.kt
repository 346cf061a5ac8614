/*
 * Exposes an upstream group-list flow as a flow of the first in-call group, delegating selection
 * to ObserveInCallCollector.
 */
package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveInCallFlow(
    private val flow: Flow<List<GroupInfo>>
) : Flow<GroupInfo?> {

    /**
     * Each collect subscribes upstream anew.
     */
    override suspend fun collect(collector: FlowCollector<GroupInfo?>) {
        flow.collect(
            ObserveInCallCollector(collector)
        )
    }
}
