/*
 * Extension functions that fold Bluetooth DMC data into a MemberInfo, matching by Bluetooth
 * address. Each returns a copy or the same instance and never mutates the member, so calls can be
 * chained in any order.
 */
package com.weldetro.smartset.domain.intercom

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcMemberState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcPrivateChatPlusState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.PrivateChatInfo
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.MemberInfo as DMCMemberInfo
import com.weldetro.smartset.device.Device
import com.pelrorel.voip.core.group.domain.MemberInfo

/**
 * With no DMC entry for this address, the member is returned unchanged. Otherwise an empty DMC
 * name keeps the current name, and private chat support is overwritten by the DMC feature state
 * rather than combined with it.
 */
fun MemberInfo.tryUpdateName(allMembersNames: List<DMCMemberInfo>): MemberInfo {
    val member = allMembersNames.find { it.bluetoothAddress == deviceBTAddress }
    return if (member == null) this
    else copy(
        name = member.name.ifEmpty { name },
        isSupportPrivateChat = member.dmcSupportedFeatureState.isSupportPrivateChat
    )
}

fun MemberInfo.tryUpdateState(allMembersStates: List<DmcMemberState>): MemberInfo {
    val state = allMembersStates.find { it.bluetoothAddress == deviceBTAddress }
    return if (state == null) this
    else if (state.bluetoothAddress == Device.deviceConfigsService.bluetoothAddress) this
    else copy(
        isSpeaking = state.isPttActive,
        isInCall = state.isActive
    )
}

fun MemberInfo.tryUpdatePrivateChat(
    privateChatMembers: List<String>,
    privateChatState: PrivateChatInfo
): MemberInfo {
    // Always returns a copy. A member counts as in the private chat call only when listed and the
    // chat state is START, so a listed member with any other state gets false.
    return copy(
        isPrivateChatMember = privateChatMembers.contains(deviceBTAddress),
        isInPrivateChatCall = privateChatMembers.contains(deviceBTAddress) &&
                privateChatState.state == DmcPrivateChatPlusState.START,
    )
}

/**
 * Builds a member known only by address: the id equals the address, the name is empty, and every
 * other field takes its default.
 */
fun MemberInfo(bdAddress: String) = MemberInfo(
    deviceBTAddress = bdAddress,
    name = "",
    id = bdAddress
)
