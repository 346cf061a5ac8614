/*
 * Turns device state into one StateFlow that drives the DMC quick-access buttons, and turns button
 * presses into device operations. Three callbackFlows wrap LiveData holder observers into
 * StateFlows that start eagerly and have defaults. Those flows, the private-chat flows and the
 * current group are combined into a DisabledState, NoCallState or ActiveState. The toggle and call
 * methods read the current state and put the matching operation into the device queue through
 * Device.putOperationInQueue.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcPrivateChatPlusState
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomAction
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCBridgeService
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.operations.dmc.DMCBridgeToggleOperation
import com.weldetro.smartset.operations.dmc.DmcPrivateChatPlusStateOperation
import com.weldetro.smartset.operations.intercom.IntercomActionOperation
import com.weldetro.smartset.operations.intercom.MicControlOperation
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DMCIntercomViewModel(
    val credentialsProvider: UserCredentialsProvider,
    val intercomGroupsDataSource: UserGroupsDataSource,
    val currentDeviceDataHolder: CurrentDeviceDataHolder,
) : ViewModel() {
    /**
     * Collected eagerly so togglePrivateChat can read the latest group at once. The value stays
     * null until the data source emits.
     */
    private val currentGroup: StateFlow<GroupInfo?> = intercomGroupsDataSource.observeDeviceGroup()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val dmcBridgeServiceFlow = callbackFlow {
        // The emitted service value is ignored, and the state is read again from the bridge
        // service flags. The flow shows DISABLED until the first callback.
        val dmcBridgeDataHolderObserver = Observer<DMCBridgeService?> {
            trySend(isBridgeActive())
        }
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.subscribeToLiveData(
            dmcBridgeDataHolderObserver
        )
        // Removes the observer when collection stops, which here is when viewModelScope is
        // cancelled.
        awaitClose {
            Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.unsubscribeFromLiveData(
                dmcBridgeDataHolderObserver
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ButtonState.DISABLED)

    private val isMutedFlow = callbackFlow {
        // Only MUTE maps to true; UNMUTE and null both give false.
        val micStateObserver = Observer<MicState?> {
            trySend(it == MicState.MUTE)
        }
        Device.microphoneControlService.dataHolder.subscribeToLiveData(micStateObserver)
        awaitClose {
            Device.microphoneControlService.dataHolder.unsubscribeFromLiveData(micStateObserver)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val isStartedWithIntercomAction = callbackFlow {
        // While the intercom type is BT_IC nothing is sent, so the last emitted value stays in
        // place.
        val intercomActionObserver = Observer<IntercomAction?> { action ->
            // Actions of the Bluetooth intercom are not relevant here
            if (IntercomType.BT_IC == Device.intercomTypeService.intercomType) return@Observer
            // START gives true; STOP and null give false, so a cleared holder reads as not
            // started.
            val isStarted = when (action) {
                IntercomAction.START -> true
                IntercomAction.STOP, null -> false
            }
            trySend(isStarted)
        }
        val dataHolder = Device.intercomTypeService.actionService.dataHolder
        dataHolder.subscribeToLiveData(
            intercomActionObserver
        )
        awaitClose {
            dataHolder.unsubscribeFromLiveData(
                intercomActionObserver
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val privateChatStateFlow = Device.dmcServiceNew.privateChatPlusStateService.privateChatStateFlow
    private val privateChatFlow = Device.dmcServiceNew.privateChatPlusService.flow

    /**
     * combine emits only after all five sources have emitted once. SharingStarted.Lazily starts
     * the work with the first subscriber and keeps it running.
     */
    val dmcButtonsStateFlow = combine(
        isStartedWithIntercomAction,
        isMutedFlow,
        dmcBridgeServiceFlow,
        privateChatStateFlow,
        privateChatFlow.combine(currentGroup) { chatList, group -> chatList to group },
    ) { isStartedWithIntercomAction, isMuted, dmcBridgeState, chatInfo, (chatList, group) ->
        val privateChatState = when {
            // An empty chat list wins over the chat state, so an empty list with state START still
            // gives DISABLED.
            chatList.isEmpty() -> ButtonState.DISABLED
            chatInfo.state == DmcPrivateChatPlusState.START -> ButtonState.ACTIVE
            else -> ButtonState.NOT_ACTIVE
        }

        // Login and the update check are read each time a source emits and are not observed, so a
        // change to them shows only on the next emission.
        if (!isLoggedIn() || currentDeviceDataHolder.isICGDeviceUpdateRequired()) {
            DMCButtonsState.DisabledState
        } else {
            // Combined with the other flows, so a group change alone also produces a new state.
            val currentGroup = group
            // If the call is started but the group is null, the result is NoCallState(name =
            // null). If the call is not started but the group is valid, it is NoCallState with
            // that group's name.
            if (!isStartedWithIntercomAction || currentGroup == null || !currentGroup.isValid) {
                DMCButtonsState.NoCallState(name = currentGroup?.name)
            } else {
                DMCButtonsState.ActiveState(
                    bridgeState = dmcBridgeState,
                    isMuted = isMuted,
                    privateChatState = privateChatState,
                )
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, DMCButtonsState.DisabledState)

    /**
     * Availability is checked before the active flag, so an unavailable bridge shows DISABLED even
     * when it is marked active.
     */
    private fun isBridgeActive(): ButtonState = with(Device.dmcService.dmcBridgeService) {
        when {
            !isDmcBridgeAvailable -> ButtonState.DISABLED
            isDmcBridgeStateActive -> ButtonState.ACTIVE
            else -> ButtonState.NOT_ACTIVE
        }
    }

    private fun isMicrophoneMuted(): Boolean = with(Device.microphoneControlService) {
        micState.value == MicState.MUTE
    }

    private fun isLoggedIn(): Boolean {
        // An empty user identifier counts as logged out.
        return credentialsProvider.provideUserIdentifier().isNotEmpty()
    }

    fun togglePrivateChat() {
        viewModelScope.launch {
            // A null group, or a group whose isPrivateChatActive is not true, leads to a START
            // request; only true leads to STOP.
            val isStart = currentGroup.value?.isPrivateChatActive != true
            Device.putOperationInQueue(
                DmcPrivateChatPlusStateOperation(
                    if (isStart) {
                        DmcPrivateChatPlusState.START
                    } else {
                        DmcPrivateChatPlusState.STOP
                    }
                )
            )
        }
    }

    fun toggleBridge() {
        // Both callbacks do nothing.
        Device.putOperationInQueue(DMCBridgeToggleOperation(object : OperationCallback {
            override fun onSuccess() {}
            override fun onError() {}
        }))
    }

    fun toggleMute() {
        // Any state other than MUTE, null included, leads to a MUTE request.
        val state = when {
            isMicrophoneMuted() -> MicState.UNMUTE
            else -> MicState.MUTE
        }
        Device.putOperationInQueue(MicControlOperation(state))
    }

    fun joinCall() {
        Device.putOperationInQueue(IntercomActionOperation(IntercomAction.START))
    }

    fun endCall() {
        Device.putOperationInQueue(IntercomActionOperation(IntercomAction.STOP))
    }
}
