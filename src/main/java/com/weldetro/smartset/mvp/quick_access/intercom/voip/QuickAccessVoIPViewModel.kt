/*
 * Backs the quick-access VoIP controls by exposing call and button state as flows and turning user
 * actions into device or call commands. voipButtonsStateFlow recomputes whenever either the
 * current room or the VoIP group changes. Joining and ending go through VoipCallStateManager as
 * START and STOP actions. Muting does not change any local state directly; it queues a microphone
 * operation on Device, and isMuted follows whatever the microphone service then reports.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.voip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.callbackFlowOn
import com.weldetro.smartset.operations.intercom.MicControlOperation
import com.weldetro.smartset.services.voip.JoinVoipCallState
import com.weldetro.smartset.services.voip.VoipCallStateManager
import com.pelrorel.voip.core.call.datasource.VoipCallDataSource
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class QuickAccessVoIPViewModel(
    private val voipCallStateManager: VoipCallStateManager,
    voipCallDataSource: VoipCallDataSource,
    groupsDataSource: UserGroupsDataSource
) : ViewModel() {

    val joinCallState: Flow<JoinVoipCallState> = voipCallStateManager.joinCallState

    // Active only when the current room's local participant is the local member of the VoIP group
    val voipButtonsStateFlow: Flow<VoipButtonState> =
        combine(
            voipCallDataSource.curRoom,
            groupsDataSource.observeVoipGroup()
        ) { curRoom, info ->
            when {
                // Having no VoIP group disables the buttons even while a room is open.
                info == null -> {
                    VoipButtonState.DisabledState
                }
                // If the group has no members or no local member, the right side is null. A null
                // identity value then also counts as a match.
                curRoom != null && curRoom.localParticipant.identity?.value == (info.members?.find { it.isLocal }?.id) -> VoipButtonState.ActiveState
                else -> VoipButtonState.NoCallState(info.name)
            }
        }

    /**
     * Starts at false, then is true only while the microphone service holds MicState.MUTE.
     */
    val isMuted: StateFlow<Boolean> =
        viewModelScope.callbackFlowOn(
            Device.microphoneControlService.dataHolder,
            false
        ) { it == MicState.MUTE }

    fun joinCall() {
        voipCallStateManager.sendVoipState(VoipAction.START)
    }

    /**
     * Reads the current isMuted value to choose the opposite state, so it depends on the device
     * having reported its latest state.
     */
    fun toggleMute() {
        Device.putOperationInQueue(
            MicControlOperation(if (isMuted.value) MicState.UNMUTE else MicState.MUTE)
        )
    }

    fun endCall() {
        voipCallStateManager.sendVoipState(VoipAction.STOP)
    }
}
