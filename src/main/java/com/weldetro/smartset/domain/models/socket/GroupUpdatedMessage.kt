/*
 * Socket event announcing a group's changed name or icon URL, where either may be null.
 */
package com.weldetro.smartset.domain.models.socket

data class GroupUpdatedMessage(
    override val topicType: SocketTopicType,
    override val groupId: String,
    val groupName: String?,
    val groupIconUrl: String?
) : SocketGroupMessage {
    override val eventType: SocketEventType = SocketEventType.GROUP_UPDATED
}
