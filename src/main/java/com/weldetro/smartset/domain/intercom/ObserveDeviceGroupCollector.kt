/*
 * Narrows each emitted group list to the group whose id matches the current offline group's id,
 * forwarding that group or null.
 */
package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceGroupCollector(
    private val collector: FlowCollector<GroupInfo?>,
    private val source: IntercomGroupsDataSource
) : FlowCollector<List<GroupInfo>> {

    /**
     * The offline group is read on every emission, so a change to it applies from the next list.
     */
    override suspend fun emit(value: List<GroupInfo>) {
        collector.emit(
            value.firstOrNull { it.id == source.offlineGroupDataSource.offlineGroup.value?.id }
        )
    }
}
