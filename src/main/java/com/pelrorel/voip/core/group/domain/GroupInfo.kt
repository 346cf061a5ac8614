/*
 * Models a group as one of three closed variants, VOIP, DMC and Bluetooth, behind a sealed
 * interface, so callers can read the shared fields and branch exhaustively with when. Each variant
 * derives its own id and intercomType from its constructor values instead of taking them as
 * arguments. The interface-level copy lets code update common fields without knowing the variant.
 * Each override forwards to the data class's generated copy and carries over variant-only values
 * such as callId, remoteId or isAtLeastOneChannelConnected. Top-level extensions query members and
 * unwrap variant-specific ids, returning null when the variant or its member list does not supply
 * them.
 */
package com.pelrorel.voip.core.group.domain

import com.pelrorel.voip.core.group.dto.DeviceDto
import com.pelrorel.voip.core.group.dto.DmcGroupCapabilities

sealed interface GroupInfo {
    /**
     * For DMC this is the decimal text of callId, and for Bluetooth it is always the constant
     * Bluetooth.ID, so every Bluetooth group shares one id.
     */
    val id: String // Backend ID or Bluetooth ID
    val name: String
    val isDefault: Boolean
    val invitationLink: String?
    val intercomType: IntercomType
    val status: String?
    val logoUrl: String? // Might be null for Bluetooth
    val mandatorySync: Boolean
    val creatorDevice: DeviceDto?
    val members: List<MemberInfo>? // May be null for DMC
    val size: Int
    val maxSize: Int
    val isInCall: Boolean
    val hasActiveCall: Boolean
    val isOffline: Boolean
    val isValid: Boolean
    val isPrivateChatActive: Boolean
    val hasPrivateChat: Boolean
    val dmcGroupCapabilities: DmcGroupCapabilities?

    // Copies the common group values; implementations keep their current maxSize
    fun copy(
        name: String = this.name,
        isDefault: Boolean = this.isDefault,
        invitationLink: String? = this.invitationLink,
        status: String? = this.status,
        logoUrl: String? = this.logoUrl,
        mandatorySync: Boolean = this.mandatorySync,
        creatorDevice: DeviceDto? = this.creatorDevice,
        members: List<MemberInfo>? = this.members,
        size: Int = this.size,
        maxSize: Int = this.maxSize,
        isValid: Boolean = this.isValid,
        hasActiveCall: Boolean = this.hasActiveCall,
        isInCall: Boolean = this.isInCall,
        isOffline: Boolean = this.isOffline,
        hasPrivateChat: Boolean = this.hasPrivateChat,
        isPrivateChatActive: Boolean = this.isPrivateChatActive
    ): GroupInfo

    /**
     * Implements RemoteGroup, so remoteIdOrNull returns its remoteId. dmcGroupCapabilities
     * defaults to null and is not a parameter of the shared copy, so that copy keeps whatever
     * value it already had.
     */
    data class VOIP(
        override val remoteId: String,
        override val name: String,
        override val isDefault: Boolean,
        override val invitationLink: String?,
        override val status: String?,
        override val logoUrl: String?,
        override val mandatorySync: Boolean,
        override val creatorDevice: DeviceDto?,
        override val members: List<MemberInfo>?,
        override val size: Int,
        override val maxSize: Int,
        override val isInCall: Boolean,
        override val hasActiveCall: Boolean,
        override val isValid: Boolean = true,
        override val isOffline: Boolean = false,
        override val isPrivateChatActive: Boolean = false,
        override val hasPrivateChat: Boolean = false,
        override val dmcGroupCapabilities: DmcGroupCapabilities? = null
    ) : GroupInfo, RemoteGroup {
        /**
         * Declared in the body, so it is left out of the data class's equals, hashCode and
         * toString. It is set from remoteId at construction and cannot diverge from it.
         */
        override val id: String = remoteId
        override val intercomType: IntercomType = IntercomType.VOIP

        /**
         * The named remoteId argument exists only on the generated copy, so this call resolves
         * there instead of recursing into this override. remoteId is passed through unchanged, so
         * the group's identity survives.
         */
        override fun copy(
            name: String,
            isDefault: Boolean,
            invitationLink: String?,
            status: String?,
            logoUrl: String?,
            mandatorySync: Boolean,
            creatorDevice: DeviceDto?,
            members: List<MemberInfo>?,
            size: Int,
            maxSize: Int,
            isValid: Boolean,
            hasActiveCall: Boolean,
            isInCall: Boolean,
            isOffline: Boolean,
            hasPrivateChat: Boolean,
            isPrivateChatActive: Boolean
        ): GroupInfo = copy(
            remoteId = remoteId,
            name = name,
            isDefault = isDefault,
            invitationLink = invitationLink,
            status = status,
            logoUrl = logoUrl,
            mandatorySync = mandatorySync,
            creatorDevice = creatorDevice,
            members = members,
            size = size,
            isInCall = isInCall,
            hasActiveCall = hasActiveCall,
            isValid = isValid,
            isOffline = isOffline,
            isPrivateChatActive = isPrivateChatActive,
            hasPrivateChat = hasPrivateChat
        )
    }

    /**
     * Unlike VOIP, remoteId is nullable, and isOffline and dmcGroupCapabilities have no defaults,
     * so every construction must state them.
     */
    data class DMC(
        val callId: UInt,
        override val name: String,
        override val isDefault: Boolean,
        override val invitationLink: String?,
        override val status: String?,
        override val logoUrl: String?,
        override val mandatorySync: Boolean,
        override val creatorDevice: DeviceDto?,
        override val members: List<MemberInfo>?,
        override val size: Int,
        override val maxSize: Int,
        override val isInCall: Boolean,
        override val hasActiveCall: Boolean,
        override val remoteId: String?,
        override val isOffline: Boolean,
        override val isValid: Boolean = true,
        override val isPrivateChatActive: Boolean = false,
        override val hasPrivateChat: Boolean = false,
        override val dmcGroupCapabilities: DmcGroupCapabilities?
    ) : GroupInfo, RemoteGroup {
        /**
         * For example, callId 1u gives id "1". UInt.toString prints unsigned decimal, so values
         * above Int.MAX_VALUE stay positive.
         */
        override val id: String = callId.toString()
        override val intercomType: IntercomType = IntercomType.DMC

        /**
         * callId and remoteId are forwarded as they are, so an interface-level copy never changes
         * which call the group refers to. The named callId argument makes this resolve to the
         * generated copy.
         */
        override fun copy(
            name: String,
            isDefault: Boolean,
            invitationLink: String?,
            status: String?,
            logoUrl: String?,
            mandatorySync: Boolean,
            creatorDevice: DeviceDto?,
            members: List<MemberInfo>?,
            size: Int,
            maxSize: Int,
            isValid: Boolean,
            hasActiveCall: Boolean,
            isInCall: Boolean,
            isOffline: Boolean,
            hasPrivateChat: Boolean,
            isPrivateChatActive: Boolean
        ): GroupInfo = copy(
            callId = callId,
            name = name,
            isDefault = isDefault,
            invitationLink = invitationLink,
            status = status,
            logoUrl = logoUrl,
            mandatorySync = mandatorySync,
            creatorDevice = creatorDevice,
            members = members,
            size = size,
            isInCall = isInCall,
            hasActiveCall = hasActiveCall,
            remoteId = remoteId,
            isOffline = isOffline,
            isValid = isValid,
            isPrivateChatActive = isPrivateChatActive,
            hasPrivateChat = hasPrivateChat
        )
    }

    /**
     * Every parameter has a default, so Bluetooth() builds a valid empty group, with isOffline
     * defaulting to true and maxSize to Int.MAX_VALUE. It does not implement RemoteGroup, so
     * remoteIdOrNull and callIdOrNull are null for it.
     */
    data class Bluetooth(
        override val name: String = "Bluetooth group",
        override val isDefault: Boolean = false,
        override val invitationLink: String? = null,
        override val status: String? = null,
        override val logoUrl: String? = null,
        override val mandatorySync: Boolean = false,
        override val creatorDevice: DeviceDto? = null,
        override val members: List<MemberInfo> = emptyList(),
        override val size: Int = 0,
        override val hasActiveCall: Boolean = false,
        override val maxSize: Int = Int.MAX_VALUE,
        override val isInCall: Boolean = false,
        override val isValid: Boolean = true,
        val isAtLeastOneChannelConnected: Boolean = false, // Bluetooth specific
        override val isOffline: Boolean = true,
        override val isPrivateChatActive: Boolean = false,
        override val hasPrivateChat: Boolean = false,
        override val dmcGroupCapabilities: DmcGroupCapabilities? = null
    ) : GroupInfo {
        /**
         * The same id is reported regardless of name or any other value, so lookups by id treat
         * all Bluetooth groups as one.
         */
        override val id: String = ID
        override val intercomType: IntercomType = IntercomType.BLUETOOTH

        /**
         * A null members argument becomes an empty list, because this variant's members is
         * non-null. isAtLeastOneChannelConnected is not a parameter of the shared copy, so it is
         * carried over. Naming it also steers the call to the generated copy.
         */
        override fun copy(
            name: String,
            isDefault: Boolean,
            invitationLink: String?,
            status: String?,
            logoUrl: String?,
            mandatorySync: Boolean,
            creatorDevice: DeviceDto?,
            members: List<MemberInfo>?,
            size: Int,
            maxSize: Int,
            isValid: Boolean,
            hasActiveCall: Boolean,
            isInCall: Boolean,
            isOffline: Boolean,
            hasPrivateChat: Boolean,
            isPrivateChatActive: Boolean
        ): GroupInfo = copy(
            name = name,
            isDefault = isDefault,
            invitationLink = invitationLink,
            status = status,
            logoUrl = logoUrl,
            mandatorySync = mandatorySync,
            creatorDevice = creatorDevice,
            members = members ?: emptyList(),
            size = size,
            hasActiveCall = hasActiveCall,
            isInCall = isInCall,
            isValid = isValid,
            isAtLeastOneChannelConnected = isAtLeastOneChannelConnected,
            isOffline = isOffline,
            isPrivateChatActive = isPrivateChatActive,
            hasPrivateChat = hasPrivateChat
        )

        companion object {
            const val ID = "bluetooth"
        }
    }

    companion object {
        /**
         * A single shared instance built in the companion. Traced through the extensions, it gives
         * id "1", callIdOrNull 1u and remoteIdOrNull null. Because members is null,
         * inactiveMembers, inactiveMembersIds and member(...) all return null for it. Since DMC is
         * a data class, == compares constructor values, so an equal copy also matches.
         */
        val PublicMesh = DMC(
            callId = 1u,
            name = "Public Mesh",
            isDefault = false,
            invitationLink = null,
            status = null,
            logoUrl = null,
            mandatorySync = false,
            creatorDevice = null,
            members = null,
            size = 1,
            maxSize = Int.MAX_VALUE,
            isInCall = false,
            hasActiveCall = false,
            remoteId = null,
            isOffline = true,
            isPrivateChatActive = false,
            hasPrivateChat = false,
            dmcGroupCapabilities = null,
        )

    }
}

/**
 * Null means the group has no member list at all, as with PublicMesh. An empty list means there
 * are no members or every member is in a call, so callers must not treat the two alike. Ids keep
 * the order of members.
 */
val GroupInfo.inactiveMembersIds: List<String>?
    get() = members?.filter { !it.isInCall }?.map { it.id }

/**
 * Same filter as inactiveMembersIds but keeps the whole MemberInfo. It returns a new list on each
 * access, so repeated reads repeat the scan.
 */
val GroupInfo.inactiveMembers: List<MemberInfo>?
    get() = members?.filter { !it.isInCall }

/**
 * Decided by type check, not by a field: Bluetooth never matches, and a DMC can still yield null
 * because its remoteId is nullable.
 */
val GroupInfo.remoteIdOrNull: String? get() = (this as? RemoteGroup)?.remoteId
/**
 * Only DMC carries a callId, so VOIP and Bluetooth return null.
 */
val GroupInfo.callIdOrNull: UInt? get() = (this as? GroupInfo.DMC)?.callId

/**
 * Linear scan in list order. If ids repeat, the first listed member wins. Returns null both when
 * no member matches and when members is null.
 */
fun GroupInfo.member(id: String): MemberInfo? {
    return members?.firstOrNull { it.id == id }
}
