package com.pelrorel.voip.core.group.domain

/**
 * Member information for display in the members list.
 */
data class MemberInfo(
    /** Remote member ID */
    val id: String,

    /** User name */
    val name: String,

    /** Avatar URL for display */
    val avatarUrl: String? = null,

    /** Voice activity - is currently speaking */
    val isSpeaking: Boolean = false,

    /** Group call status - is participating in the active call */
    val isInCall: Boolean = false,

    /** Private chat call status - is participating in the active private chat call */
    val isInPrivateChatCall: Boolean = false,

    /** Device serial number */
    val deviceSerial: String? = null,

    /** Device Bluetooth address */
    val deviceBTAddress: String? = null,

    /** Joined at timestamp */
    val joinedAt: String? = null,

    /** Has been invited to the call */
    val isInvitedToCall: Boolean = false,

    /** Is listening to the active call */
    val isListening: Boolean = false,

    /** Is this the local member */
    val isLocal: Boolean = false,

    val isMuted: Boolean = false,

    val isBridge: Boolean = false,

    val isLoading: Boolean = false,

    /** Is this member a participant of the active private chat */
    val isPrivateChatMember: Boolean = false,

    /** Does this member support private chat */
    val isSupportPrivateChat: Boolean = false
)
