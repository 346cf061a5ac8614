/*
 * Builds the groups list by combining six sources through combineGroups, using the project's own
 * combine overload for six flows. It is called from transformLatest on each network connectivity
 * value; the Boolean argument is not read, so a network change only restarts the combine.
 */
package com.weldetro.smartset.domain.intercom

import com.weldetro.smartset.utils.extensions.combine
import com.pelrorel.voip.core.call.datasource.VoipCallDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class IntercomGroupsDataSourceFlatMapLatestGroups(
    private val dataSource: IntercomGroupsDataSource,
    private val voipCallDataSource: VoipCallDataSource
) {
    suspend operator fun invoke(collector: FlowCollector<List<GroupInfo>>, it: Boolean) {
        val flow = combine(
            dataSource._remoteGroups,
            dataSource.isDeviceConnectedFlow,
            dataSource.isRidersConnectedFlow,
            voipCallDataSource.curRoom,
            dataSource.offlineGroupDataSource.offlineGroup,
            dataSource.publicGroupDataSource.publicMeshGroup,
            dataSource::combineGroups
        )
        collector.emitAll(flow)
    }
}
