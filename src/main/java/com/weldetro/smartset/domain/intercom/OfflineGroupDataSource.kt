/*
 * Builds the offline DMC group shown to the app, as a nullable GroupInfo.DMC in a StateFlow. It
 * combines six inputs: the group member addresses, member names, member states, private chat
 * members, private chat state and the current member. Names and states first pass through
 * PrivateGroupFilter, so they only update while the intercom is in DMC private group mode. Each
 * address becomes a member, which then gets tryUpdateName, tryUpdateState and tryUpdatePrivateChat
 * applied in that order. buildOfflineGroup wraps the result, or null is published instead.
 */
package com.weldetro.smartset.domain.intercom

import android.content.Context
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupInfoData
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcPrivateChatPlusState
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.extensions.combine
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.dto.DmcGroupCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class OfflineGroupDataSource(
    currentMemberInfo: CurrentMemberInfo = CurrentMemberInfo(),
    val context: Context,
) {

    /**
     * Scope for the eagerly started state flows. The SupervisorJob keeps a failure in one of them
     * from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val offlineGroupMembers = Device.dmcServiceNew.groupMemberListReceivedService.flow

    /**
     * Holds an empty list until a value passes the private group filter. Outside that mode it
     * keeps the last value that passed.
     */
    private val offlineGroupMembersNames =
        Device.dmcServiceNew.memberInfoService.memberInfoFlow.privateGroupFilter(emptyList())

    private val offlineGroupMembersStates =
        Device.dmcServiceNew.memberStateService.memberStateFlow.privateGroupFilter(emptyList())

    private val offlinePrivateChatService =
        Device.dmcServiceNew.privateChatPlusService.flow

    private val offlinePrivateChatStateService =
        Device.dmcServiceNew.privateChatPlusStateService.privateChatStateFlow

    /**
     * Started eagerly with null, so readers see null until the first combined value is built.
     */
    val offlineGroup: StateFlow<GroupInfo.DMC?> =
        combine(
            offlineGroupMembers,
            offlineGroupMembersNames,
            offlineGroupMembersStates,
            offlinePrivateChatService,
            offlinePrivateChatStateService,
            currentMemberInfo.value,
        ) { addresses, members, states, privateChatMembers, privateChatState, selfMember ->

            val isPrivateChatActiveAndInProgress = privateChatState.state == DmcPrivateChatPlusState.START

            // Each address yields exactly one member, so the list keeps the order and size of the
            // address list, duplicates included.
            addresses.map { address ->
                if(Device.deviceConfigsService.bluetoothAddress == address) {
                    selfMember
                } else {
                    MemberInfo(address)
                }
            }
                .map { it.tryUpdateName(members) }
                .map { it.tryUpdateState(states) }
                .map {
                    it.tryUpdatePrivateChat(privateChatMembers, privateChatState)
                }.let { result ->
                    val dmcGroupInfo = Device.dmcServiceNew.groupInfoService.groupInfo

                    // The group info is read directly here and is not one of the combined inputs.
                    // An empty address list gives null even when group info exists.
                    if (result.isNotEmpty() && dmcGroupInfo != null) {
                        buildOfflineGroup(
                            dmcGroupInfo,
                            result,
                            privateChatMembers.isNotEmpty(),
                            isPrivateChatActiveAndInProgress,
                        )
                    } else {
                        null
                    }
                }

        }.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    /**
     * The name comes from a string resource and the online-only fields are fixed, so the offline
     * group is never default, in call or linked remotely.
     */
    private fun buildOfflineGroup(
        dmcGroupInfo: DmcGroupInfoData,
        members: List<com.pelrorel.voip.core.group.domain.MemberInfo>,
        isPrivateChatAvailable: Boolean,
        isPrivateChatActiveAndInProgress: Boolean,
    ): GroupInfo.DMC =
        GroupInfo.DMC(
            callId = dmcGroupInfo.callId.value,
            name = context.getString(R.string.dmcBoostOfflineOfflineGroup),
            isDefault = false,
            invitationLink = null,
            status = null,
            logoUrl = null,
            mandatorySync = false,
            creatorDevice = null,
            members = members.map {
                // While private chat is START, a member counts as in call only if also in the
                // private chat call. For example, isInCall true with isInPrivateChatCall false
                // gives false.
                if (isPrivateChatActiveAndInProgress) {
                    it.copy(isInCall = it.isInCall && it.isInPrivateChatCall)
                } else it
            },
            size = dmcGroupInfo.groupSize.toInt(),
            maxSize = dmcGroupInfo.dmcGroupCapabilities.maxGroupSize.toInt(),
            isInCall = false,
            hasActiveCall = false,
            remoteId = null,
            isOffline = true,
            isValid = dmcGroupInfo.dmcGroupCapabilities.isGroupStateValid(),
            isPrivateChatActive = isPrivateChatActiveAndInProgress,
            hasPrivateChat = isPrivateChatAvailable,
            dmcGroupCapabilities = DmcGroupCapabilities(
                dmc2Channel = Device.dmcServiceNew.groupInfoService.groupInfo?.dmc2xChannel?.toInt(),
                dmc3Channel = Device.dmcServiceNew.groupInfoService.groupInfo?.dmc3xChannel?.toInt(),
            ),
        )

    /**
     * Applies the private group filter to this flow, then holds the result as an eager StateFlow
     * seeded with initialValue.
     */
    private fun <T> Flow<T>.privateGroupFilter(initialValue: T): StateFlow<T> =
        PrivateGroupFilter(this)
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = initialValue,
            )
}
