/*
 * Wraps an upstream flow of group lists so collectors receive, per list, the group matching the
 * source's offline group.
 */
package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceGroupFlow(
    private val flow: Flow<List<GroupInfo>>,
    private val source: IntercomGroupsDataSource
) : Flow<GroupInfo?> {

    /**
     * Each collect subscribes upstream anew with a fresh ObserveDeviceGroupCollector.
     */
    override suspend fun collect(collector: FlowCollector<GroupInfo?>) {
        flow.collect(
            ObserveDeviceGroupCollector(collector, source)
        )
    }
}
