/*
 * A cold Flow wrapper: each collect subscribes to the upstream socket events again and routes them
 * through IntercomGroupsDataSourceSocketFilterCollector before they reach the caller's collector.
 */
package com.weldetro.smartset.domain.intercom

import com.weldetro.smartset.domain.models.socket.SocketMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntercomGroupsDataSourceSocketFilter(
    private val upstream: Flow<SocketMessage>
) : Flow<SocketMessage> {
    override suspend fun collect(collector: FlowCollector<SocketMessage>) {
        upstream.collect(
            IntercomGroupsDataSourceSocketFilterCollector(
                collector
            )
        )
    }
}
