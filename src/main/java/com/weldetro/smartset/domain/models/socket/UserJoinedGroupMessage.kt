/*
 * Group socket message carrying the members who joined a group, each with optional join time,
 * Bluetooth address, last name and image URL.
 */
package com.weldetro.smartset.domain.models.socket

import java.util.Date

data class UserJoinedGroupMessage(
    override val topicType: SocketTopicType,
    override val groupId: String,
    val members: List<GroupMember>
) : SocketGroupMessage {

    /**
     * Fixed for this class rather than passed to the constructor.
     */
    override val eventType = SocketEventType.USER_JOINED

    data class GroupMember(
        val joinedAt: Date?,
        val bluetoothAddress: String?,
        val maxDeviceGroupSize: Int,
        val userId: String,
        val firstName: String,
        val lastName: String?,
        val imageUrl: String?
    )
}
