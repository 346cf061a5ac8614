/*
 * Socket event saying whether a group's call is active.
 */
package com.weldetro.smartset.domain.models.socket

data class GroupCallStatusChanged(
    override val topicType: SocketTopicType,
    val requestId: String,
    val message: String,
    override val groupId: String,
    val isActive: Boolean
) : SocketGroupMessage {
    /**
     * Declared in the class body, so equals, hashCode and copy ignore it.
     */
    override val eventType: SocketEventType = SocketEventType.VOIP_CALL_STATUS_CHANGED
}
