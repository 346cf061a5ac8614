/*
 * Turns an intercom group response into a domain GroupInfo for the given user, choosing the VOIP
 * or DMC subtype from the response type. Each member becomes a MemberInfo, marked local when its
 * user id equals userId. Members are then ordered with the local member first. Live-call flags
 * start false, and missing booleans default to false. A Bluetooth type, or a DMC response without
 * callId, throws instead of returning.
 */
package com.pelrorel.voip.core.group.dto.mapping

import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.core.group.dto.GroupMemberResponse
import com.pelrorel.voip.core.group.dto.IntercomGroupResponse

/**
 * userId is matched against each member's userInfo id; members with no userInfo are never local.
 */
fun IntercomGroupResponse.toGroupInfo(userId: String): GroupInfo {
    return when (type) {
        IntercomType.VOIP -> GroupInfo.VOIP(
            remoteId = id,
            name = name,
            isDefault = this.isSelected ?: false,
            invitationLink = this.invitationUrl,
            status = this.status,
            logoUrl = this.iconUrl,
            mandatorySync = this.mandatorySync ?: false,
            creatorDevice = creatorDevice,
            members = this.members?.asSequence()
                ?.map { it.toMemberInfo(isLocal = userId == it.userInfo?.id) }
                ?.sortedBy { !it.isLocal }
                ?.toList() ?: emptyList(),
            size = this.size,
            maxSize = this.maxSize,
            isInCall = false,
            hasActiveCall = this.isActive ?: false,
        )
        // Same fields as VOIP, plus isOffline (false), capabilities and a callId that must be
        // non-null.
        IntercomType.DMC -> GroupInfo.DMC(
            remoteId = id,
            name = name,
            isDefault = this.isSelected ?: false,
            invitationLink = this.invitationUrl,
            status = this.status,
            logoUrl = this.iconUrl,
            mandatorySync = this.mandatorySync ?: false,
            creatorDevice = creatorDevice,
            members = this.members?.asSequence()
                ?.map { it.toMemberInfo(isLocal = userId == it.userInfo?.id) }
                ?.sortedBy { !it.isLocal }?.toList() ?: emptyList(),
            size = this.size,
            maxSize = this.maxSize,
            isInCall = false,
            hasActiveCall = this.isActive ?: false,
            isOffline = false,
            dmcGroupCapabilities = this.dmcCapabilities,
            callId = callId ?: throw IllegalArgumentException("callId required for DMC group"),
            )
        // No GroupInfo subtype is built for Bluetooth, so this type throws.
        IntercomType.BLUETOOTH -> throw IllegalStateException("Unexpected result")
    }
}

/**
 * Missing userInfo gives an empty id; device fields become null and private chat false.
 */
private fun GroupMemberResponse.toMemberInfo(isLocal: Boolean): MemberInfo = MemberInfo(
    id = userInfo?.id.orEmpty(),
    name = parseMemberName(),
    avatarUrl = userInfo?.profileImage,
    isInCall = false,
    isMuted = false,
    deviceSerial = device?.serial,
    deviceBTAddress = device?.btAddress,
    joinedAt = joinedAt,
    isSpeaking = false,
    isLocal = isLocal,
    isSupportPrivateChat = device?.dmcCapabilities?.supportPrivateChat ?: false
)

private fun GroupMemberResponse.parseMemberName(): String {
    val first = userInfo?.firstName
    val last = userInfo?.lastName
    // Only a full name is used: "Ann" with a null last name yields "".
    return if (first != null && last != null) "$first $last" else ""
}
