/*
 * Acts as the per-collection filter stage for IntercomGroupsDataSourceSocketFilter, checking each
 * message's topic type.
 */
package com.weldetro.smartset.domain.intercom

import com.weldetro.smartset.domain.models.socket.SocketMessage
import com.weldetro.smartset.domain.models.socket.SocketTopicType
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the messages of the intercom groups topic.
class IntercomGroupsDataSourceSocketFilterCollector(
    private val downstream: FlowCollector<SocketMessage>
) : FlowCollector<SocketMessage> {
    override suspend fun emit(value: SocketMessage) {
        // Messages on any other topic are dropped without notice, and downstream never sees them.
        if (value.topicType == SocketTopicType.INTERCOM_GROUPS) {
            downstream.emit(value)
        }
    }
}
