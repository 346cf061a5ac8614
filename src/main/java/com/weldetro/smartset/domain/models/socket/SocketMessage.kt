/*
 * Common shape of socket messages: a topic plus an event kind.
 */
package com.weldetro.smartset.domain.models.socket

interface SocketMessage {
    val topicType: SocketTopicType
    val eventType: SocketEventType
}
