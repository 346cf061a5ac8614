/*
 * Builds MemberInfo from member data or call participants, and overlays live call state onto
 * existing members.
 */
package com.pelrorel.voip.core.group.dto.mapping

import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.core.group.dto.MemberDTO
import io.livekit.android.room.participant.Participant

/**
 * A missing name part becomes empty, leaving a stray space; call flags all start false.
 */
internal fun MemberDTO.toMemberInfo(isLocal: Boolean): MemberInfo {
    return MemberInfo(
        id = id,
        name = "${firstName ?: ""} ${lastName ?: ""}",
        avatarUrl = profileImage,
        isSpeaking = false,
        isJoined = false,
        isInvitedToCall = false,
        isLocal = isLocal,
        isMuted = false
    )
}

/**
 * A null participant means not joined, not speaking and muted.
 */
internal fun MemberInfo.updateWith(associatedParticipant: Participant?) =
    copy(
        isSpeaking = associatedParticipant?.isSpeaking ?: false,
        isJoined = associatedParticipant != null,
        isMuted = associatedParticipant?.isMicrophoneEnabled?.not() ?: true
    )

/**
 * With no matching member, the name falls back to "Unknown" plus the identity, and joined defaults
 * to true.
 */
internal fun Participant.toMemberInfo(
    associatedMember: MemberInfo?,
    isLocal: Boolean
) = MemberInfo(
    id = identity?.value ?: "",
    name = associatedMember?.name ?: "Unknown ${identity?.value}",
    avatarUrl = associatedMember?.avatarUrl,
    isSpeaking = isSpeaking,
    isJoined = associatedMember?.isJoined ?: true,
    isInvitedToCall = associatedMember?.isInvitedToCall ?: false,
    isLocal = isLocal,
    isMuted = !isMicrophoneEnabled
)
