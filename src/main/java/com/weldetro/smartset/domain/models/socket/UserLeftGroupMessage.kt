/*
 * Group socket message naming, by user id only, the members who left; eventType is fixed to
 * USER_LEFT.
 */
package com.weldetro.smartset.domain.models.socket

data class UserLeftGroupMessage(
    override val topicType: SocketTopicType,
    override val groupId: String,
    val membersId: List<String>
) : SocketGroupMessage {
    override val eventType = SocketEventType.USER_LEFT
}
