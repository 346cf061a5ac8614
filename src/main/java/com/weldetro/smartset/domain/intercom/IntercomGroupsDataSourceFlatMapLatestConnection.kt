/*
 * Runs for each user token in the data source's init; the token argument itself is not read. It
 * combines the current device serial, network connectivity and device connection state, hands each
 * combined value to refreshWhenConnected, and forwards it downstream. combine emits only after all
 * three sources have produced a value.
 */
package com.weldetro.smartset.domain.intercom

import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach

class IntercomGroupsDataSourceFlatMapLatestConnection(
    private val dataSource: IntercomGroupsDataSource,
    private val connectionManager: ConnectionManager
) {
    suspend operator fun invoke(collector: FlowCollector<Pair<String?, Boolean>>, it: String) {
        val flow = combine(
            SerialNumberFlow(dataSource.currentDeviceDataHolder.getCurrentDeviceState()),
            connectionManager.isNetworkConnectedFlow(),
            dataSource.isDeviceConnectedFlow.debounce(2000L),
            ::nameAndFlag
        ).onEach(dataSource::refreshWhenConnected)
        collector.emitAll(flow)
    }
}
