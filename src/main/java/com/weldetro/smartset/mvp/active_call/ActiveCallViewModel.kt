/*
 * Exposes call-screen state as flows for the UI and sends end-call, private-chat and mobile-bridge
 * operations to the device queue. The groupInfo flow combines the bridge state, the observed
 * device group and isCallEstablished. On each combined value it updates the disable flag and the
 * private chat member name, and it updates the private chat and active states only once the call
 * is established. Those updates run in coroutines launched in viewModelScope, so they can land
 * after the combined value has already been emitted. Because combine is cold, none of these side
 * effects run unless something collects groupInfo.
 */
package com.weldetro.smartset.mvp.active_call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcPrivateChatPlusState
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.intercom.isPrivateChatAvailable
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.extensions.callbackFlowOn
import com.weldetro.smartset.mvp.active_call.dmc.ActiveState
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState
import com.weldetro.smartset.operations.dmc.DmcPrivateChatPlusStateOperation
import com.weldetro.smartset.operations.dmc.MobileBridgeToggleOperation
import com.weldetro.smartset.operations.phone.EndCallOperation
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ActiveCallViewModel(
    val currentDeviceDataHolder: CurrentDeviceDataHolder,
    val userGroupsDataSource: UserGroupsDataSource,
    val credentialsProvider: UserCredentialsProvider,
) : ViewModel() {

    /**
     * Set to true when there is no group, the group is the public mesh, the user is logged out, or
     * the call isn't established; set to false only when all checks pass.
     */
    private val _disableUIFlow = MutableStateFlow(value = false)
    val disableUIFlow = _disableUIFlow.asStateFlow()

    private val _privateChatStateFlow = MutableStateFlow(value = PrivateChatState.DISABLE)
    val privateChatStateFlow = _privateChatStateFlow.asStateFlow()

    private val _activeState = MutableStateFlow(value = ActiveState.DISABLE)
    val activeState = _activeState.asStateFlow()

    private val _privateChatMemberName = MutableStateFlow<String?>(null)
    val privateChatMemberName = _privateChatMemberName.asStateFlow()

    /**
     * Public and writable, and normally set through setCallEstablish; each change re-runs the
     * groupInfo combine.
     */
    val isCallEstablished = MutableStateFlow(false)

    val isSupportIntercom = viewModelScope.callbackFlowOn(
        holder = Device.deviceConfigsService.deviceConfigsDataHolder,
        initValue = false
    ) {
        // A null config yields false, and devices in packtalkSkiFamily report no intercom even
        // when the capability is present.
        it?.deviceCapabilitiesService?.hasIntercom() == true && !DeviceTypeFamily.packtalkSkiFamily.contains(it.deviceType)
    }.filterNotNull()

    val callState = viewModelScope.callbackFlowOn(
        holder = Device.stateService.mobileCallService.mobileCallStateDataHolder,
        initValue = null
    ){
        // When the holder value is null, the CallState is still built, with a null state and a
        // null direction.
        CallState(it?.callState, it?.callDirection)
    }.filterNotNull()

    private val mobileBridgeStateFlow = viewModelScope.callbackFlowOn(
        holder = Device.dmcService.dmcBridgeService.dmcBridgeDataHolder,
        initValue = false
    ) {
        // Null values are dropped here, so combine below produces nothing until this flow has
        // given a non-null bridge state.
        it?.isMobileBridgeStateActive
    }.filterNotNull()

    // The UI is disabled without a private group, when logged out, or while the call isn't established
    val groupInfo = combine(
        mobileBridgeStateFlow,
        observeGroup(),
        isCallEstablished,
    ) { mobileBridgeState, groupInfo, isCallEstablished ->
        if (groupInfo == null || groupInfo.id == GroupInfo.PublicMesh.id || !isLoggedIn()) {
            _disableUIFlow.emit(true)
            null
        } else {
            // Runs before the call check, so the member name can update while the UI stays
            // disabled.
            findPrivateChatName(groupInfo)
            if (!isCallEstablished) {
                _disableUIFlow.emit(true)
            } else {
                _disableUIFlow.emit(false)
                updateStates(mobileBridgeState, groupInfo)
            }
            groupInfo
        }
    }

    /**
     * An empty user identifier counts as logged out.
     */
    private fun isLoggedIn(): Boolean = credentialsProvider.provideUserIdentifier().isNotEmpty()

    val isPrivateChatSupported: Boolean
        get() = Device.dmcServiceNew.dmcSupportedFeaturesService.state?.isSupportPrivateChat == true

    val isMobileBridgeSupported: Boolean
        get() = Device.deviceConfigsService.deviceCapabilitiesService.isMobileBridgeSupport

    val isMobileBridgeActive: Boolean
        get() = Device.dmcService.dmcBridgeService.isMobileBridgeStateActive

    /**
     * Reads the device's current private chat state, which is separate from the group's
     * isPrivateChatActive used in updateStates; only START counts as active.
     */
    val isPrivateChatActive: Boolean
        get() = Device.dmcServiceNew.privateChatPlusStateService.privateChatStateFlow.value.run {
                this.state == DmcPrivateChatPlusState.START
            }

    private fun observeGroup(): Flow<GroupInfo?> = userGroupsDataSource.observeDeviceGroup()


    private fun updateStates(
        isBridgeActive: Boolean?,
        info: GroupInfo
    ) {
        viewModelScope.launch {
            // A missing bridge state counts as inactive.
            val bridgeActive = isBridgeActive ?: false
            val isPrivateChatActive = info.isPrivateChatActive
            val canAccessNow = info.isPrivateChatAvailable()
            // STARTED wins over ENABLED: an active private chat shows as started even if it isn't
            // currently available.
            when {
                isPrivateChatActive -> _privateChatStateFlow.emit(value = PrivateChatState.STARTED)
                canAccessNow -> _privateChatStateFlow.emit(value = PrivateChatState.ENABLED)
                else -> _privateChatStateFlow.emit(value = PrivateChatState.DISABLE)
            }

            // Examples: bridge active with private chat inactive gives BRIDGE; private chat active
            // and available gives PRIVATE; private chat active but unavailable gives DEFAULT.
            val state = when {
                bridgeActive && !isPrivateChatActive -> ActiveState.BRIDGE
                isPrivateChatActive && canAccessNow -> ActiveState.PRIVATE
                else -> ActiveState.DEFAULT
            }
            _activeState.emit(state)
        }
    }

    private fun findPrivateChatName(info: GroupInfo) {
        viewModelScope.launch {
            // Without a private chat the previous name is left in place rather than cleared.
            if (info.hasPrivateChat) {
                // Picks the first private chat member that isn't the local user; a null member
                // list gives a null name.
                val member = info.members?.firstOrNull { it.isPrivateChatMember && !it.isLocal }
                _privateChatMemberName.emit(value = member?.name)
            }
        }
    }

    fun setCallEstablish(established: Boolean) {
        viewModelScope.launch {
            isCallEstablished.emit(established)
        }
    }

    fun endMobileCall() {
        // Queued with no callback, so the result isn't observed here.
        Device.putOperationInQueue(EndCallOperation())
    }

    fun togglePrivateChat() {
        sendPrivateChat(needToToggleBridge = true)
    }

    fun toggleMobileBridge() {
        // While a private chat runs, the bridge toggle goes through stopping the chat, and the
        // bridge is toggled only after that succeeds.
        if (isPrivateChatActive) {
            sendPrivateChat(needToToggleBridge = false)
        } else {
            sendBridge()
        }
    }

    private fun sendBridge() {
        Device.putOperationInQueue(
            MobileBridgeToggleOperation()
        )
    }

    private fun sendPrivateChat(needToToggleBridge: Boolean = false) {
        // The target is always the opposite of the device's current private chat state.
        val targetPrivateChatState = if (isPrivateChatActive) {
            DmcPrivateChatPlusState.STOP
        } else {
            DmcPrivateChatPlusState.START
        }
        Device.putOperationInQueue(
            DmcPrivateChatPlusStateOperation(
                state = targetPrivateChatState,
                callback = object : OperationCallback {
                    override fun onSuccess() {
                        // Checked when the callback runs. For example, from toggleMobileBridge
                        // (flag false), the bridge toggle is queued if the bridge is off and the
                        // chat no longer reads as started.
                        if (isMobileBridgeActive == needToToggleBridge && !isPrivateChatActive) {
                            sendBridge()
                        }
                    }

                    // On failure, no follow-up bridge operation is sent.
                    override fun onError() {}
                }
            )
        )
    }
}
