/*
 * Socket info reply for a request that can flag keep-alive text.
 */
package com.weldetro.smartset.domain.models.socket

private const val KEEP_ALIVE_MESSAGE = "keep alive"

data class InfoMessage(
    override val topicType: SocketTopicType,
    val requestId: String,
    val message: String
) : SocketMessage {
    override val eventType: SocketEventType = SocketEventType.INFO

    /**
     * Substring match: any message containing the phrase counts, case-sensitively.
     */
    val isKeepAliveMessage: Boolean
        get() {
            return message.contains(KEEP_ALIVE_MESSAGE)
        }
}
