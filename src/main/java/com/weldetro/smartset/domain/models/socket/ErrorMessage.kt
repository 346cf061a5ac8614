/*
 * Models a socket error reply tied to a request ID, with the event type fixed to ERROR.
 */
package com.weldetro.smartset.domain.models.socket

data class ErrorMessage(
    override val topicType: SocketTopicType,
    val requestId: String,
    val message: String
) : SocketMessage {
    override val eventType: SocketEventType = SocketEventType.ERROR
}
