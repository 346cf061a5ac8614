/*
 * Declares the socket contract: connect and disconnect control the link, topics are added or
 * dropped by SocketTopicType, and isConnected is a read-only flag.
 */
package com.weldetro.smartset.domain.managers.socket

import com.weldetro.smartset.domain.models.socket.SocketMessage
import com.weldetro.smartset.domain.models.socket.SocketTopicType
import kotlinx.coroutines.flow.Flow

/**
 * Callers get messages only from the Flow in eventsFlow.
 */
interface SocketManager {
    fun connect()
    fun disconnect()
    fun subscribeTopic(topicType: SocketTopicType)
    fun unSubscribeTopic(topicType: SocketTopicType)
    val eventsFlow: Flow<SocketMessage>
    val isConnected: Boolean
}
