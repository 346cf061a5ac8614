/*
 * Converts the data-layer SocketResultMessage into a domain SocketMessage. toSocketMessage drops
 * messages without a payload, maps the topic enum by name and hands off to toSocketMessageByType,
 * which casts the payload to the class matching the message type and copies its fields into the
 * domain message. The casts rely on the deserializer having picked the payload class from the same
 * type; a mismatch throws ClassCastException.
 */
package com.weldetro.smartset.data.mapping.socket

import com.weldetro.smartset.data.models.socket.BaseSocketResultPayload
import com.weldetro.smartset.data.models.socket.ErrorPayload
import com.weldetro.smartset.data.models.socket.GroupCallResultPayload
import com.weldetro.smartset.data.models.socket.GroupUpdatedResultPayload
import com.weldetro.smartset.data.models.socket.InfoPayload
import com.weldetro.smartset.data.models.socket.Member
import com.weldetro.smartset.data.models.socket.SocketMessageType
import com.weldetro.smartset.data.models.socket.SocketResultMessage
import com.weldetro.smartset.data.models.socket.UserResultPayload
import com.weldetro.smartset.domain.models.socket.ErrorMessage
import com.weldetro.smartset.domain.models.socket.GroupCallStatusChanged
import com.weldetro.smartset.domain.models.socket.GroupUpdatedMessage
import com.weldetro.smartset.domain.models.socket.InfoMessage
import com.weldetro.smartset.domain.models.socket.SocketMessage
import com.weldetro.smartset.domain.models.socket.SocketTopicType
import com.weldetro.smartset.domain.models.socket.UserJoinedGroupMessage
import com.weldetro.smartset.domain.models.socket.UserLeftGroupMessage

internal fun SocketResultMessage.toSocketMessage(): SocketMessage? {
    // No payload means no domain message; the caller gets null.
    val payload = payloadModel ?: return null
    return payload.toSocketMessageByType(
        requestId = requestId,
        type = messageType,
        topicType = topicType.toDomainSocketType()
    )
}

internal fun BaseSocketResultPayload.toSocketMessageByType(
    requestId: String?,
    type: SocketMessageType,
    topicType: SocketTopicType
): SocketMessage {
    return when (type) {
        SocketMessageType.GROUP_UPDATED -> {
            // The cast also smart-casts this for the field reads below.
            this as GroupUpdatedResultPayload
            GroupUpdatedMessage(
                topicType = topicType,
                groupId = this.groupId,
                groupName = this.groupName,
                groupIconUrl = this.iconUrl
            )
        }

        SocketMessageType.USER_LEFT -> {
            this as UserResultPayload
            UserLeftGroupMessage(
                topicType = topicType,
                groupId = this.groupId,
                membersId = this.members.map { it.user.userId }
            )
        }

        SocketMessageType.USER_JOINED -> {
            this as UserResultPayload
            UserJoinedGroupMessage(
                topicType = topicType,
                groupId = this.groupId,
                members = this.members.map { it.toGroupMember() }
            )
        }

        SocketMessageType.VOIP_CALL_STATUS_CHANGED -> {
            this as GroupCallResultPayload
            GroupCallStatusChanged(
                topicType = topicType,
                requestId = requestId.orEmpty(),
                message = "Call status changed for group ${this.groupId}. Active: ${this.isActive}",
                groupId = this.groupId,
                isActive = this.isActive ?: false
            )
        }

        SocketMessageType.ERROR -> {
            this as ErrorPayload
            ErrorMessage(
                topicType = topicType,
                requestId = requestId.orEmpty(),
                message = this.message
            )
        }

        SocketMessageType.INFO -> {
            this as InfoPayload
            InfoMessage(
                topicType = topicType,
                requestId = requestId.orEmpty(),
                message = this.message
            )
        }
    }
}

internal fun com.weldetro.smartset.data.models.socket.SocketTopicType.toDomainSocketType(): SocketTopicType {
    // Matches constants by name, so each data topic name must exist in the domain enum or valueOf
    // throws IllegalArgumentException.
    return SocketTopicType.valueOf(this.name)
}

/**
 * Flattens a member's user and device data into one domain GroupMember.
 */
internal fun Member.toGroupMember(): UserJoinedGroupMessage.GroupMember {
    return UserJoinedGroupMessage.GroupMember(
        joinedAt = joinedAt,
        bluetoothAddress = device.bluetoothAddress,
        maxDeviceGroupSize = device.maxGroupSize,
        userId = user.userId,
        firstName = user.firstName ?: "",
        lastName = user.lastName,
        imageUrl = user.imageUrl
    )
}
