@file:JvmName("GroupInfoKt")

package com.pelrorel.voip.core.group.domain

/**
 * Null when members is null; empty when every member is in the call.
 */
val GroupInfo.inactiveMembersIds: List<String>?
    get() = members?.filter { !it.isInCall }?.map { it.id }

val GroupInfo.inactiveMembers: List<MemberInfo>?
    get() = members?.filter { !it.isInCall }

/**
 * Casts yield null for other group types rather than throwing.
 */
val GroupInfo.remoteIdOrNull: String? get() = (this as? RemoteGroup)?.remoteId
val GroupInfo.callIdOrNull: UInt? get() = (this as? GroupInfo.DMC)?.callId

fun GroupInfo.member(id: String): MemberInfo? {
    return members?.firstOrNull { it.id == id }
}
