/*
 * Runs the main settings screen for one intercom group: it watches the group by id, exposes flows
 * derived from it for the UI, and turns user actions into navigation events sent through one
 * channel. Group data moves from the observe use case into the `group` state flow, which feeds the
 * title and flag flows and is read by every action. Until the first non-null group arrives, those
 * actions emit nothing. Leaving takes two steps: `leave` shows a confirmation alert, and its
 * callback runs `onLeave`, which does the network leave and the device sync.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.main

import com.pelrorel.voip.core.group.domain.GroupError
import com.weldetro.smartset.device.services.configs.DeviceType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.intercom.isPrivateChatAvailableForSetup
import com.weldetro.smartset.domain.managers.device.DmcSyncManager
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.use_cases.intercom.LeaveCurrentIntercomCallUseCase
import com.weldetro.smartset.domain.utils.onSuccessSuspend
import com.weldetro.smartset.mvp.intercom_new.model.groupRef
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.navigation.IntercomGroupSettingsNavigation
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.dto.MemberDeviceDto
import com.pelrorel.voip.core.group.dto.MemberGroupBody
import com.pelrorel.voip.core.group.usecase.ObserveGroupUseCase
import com.pelrorel.voip.core.group.usecase.leave.LeaveUseCase
import com.pelrorel.voip.infrastructure.error.IntercomError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class IntercomGroupMainSettingsViewModel(
    val groupIdArg: String,
    observeGroupUseCase: ObserveGroupUseCase,
    private val leaveUseCase: LeaveUseCase,
    private val leaveIntercomGroupCallUseCase: LeaveCurrentIntercomCallUseCase,
    private val popupRegistry: PopupRegistry,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val dmcSyncManager: DmcSyncManager,
) : ViewModel() {

    companion object {
        /**
         * Key under which the group reference is passed to this screen's arguments.
         */
        const val ARG_GROUP_REF = "ARG_GROUP_REF"
    }

    /**
     * Starts as null, so the derived flows below stay silent until the first group is observed.
     */
    private val group = MutableStateFlow<GroupInfo?>(null)

    val title = group.filterNotNull().map { it.name }

    val isDefault = group.filterNotNull().map { it.isDefault }

    val isPrivateChatAvailableForSet = group.filterNotNull().map { it.isPrivateChatAvailableForSetup() }

    /**
     * True for every intercom type except VOIP.
     */
    val isPrivateChatSupported = group.filterNotNull().map { it.intercomType != IntercomType.VOIP }

    private val _isProgress = MutableStateFlow(false)

    val isProgress: Flow<Boolean> = _isProgress

    /**
     * Uses the default rendezvous capacity, so each `send` suspends until the screen collects it;
     * this is why sends are wrapped in launched coroutines.
     */
    private val _navigation = Channel<IntercomGroupSettingsNavigation>()

    val navigation = _navigation.receiveAsFlow()

    private fun isDeviceConnected(): Boolean {
        return Device.connectionService.connectionState == ConnectionState.CONNECTED
    }

    private fun isICBridgeSupported(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.isDMCICBridgeSupport
    }

    /**
     * A null group from the stream closes the screen, and any error from the stream becomes an
     * UnknownError event. The collection is tied to `viewModelScope`.
     */
    init {
        observeGroupUseCase.execute(groupIdArg)
            .onEach {
                if (it == null) emit(IntercomGroupSettingsNavigation.Finish)
                else group.emit(it)
            }.catch {
                emit(IntercomGroupSettingsNavigation.UnknownError)
            }.launchIn(viewModelScope)
    }

    fun setGroupAsDefault() {
        viewModelScope.launch {
        }
    }

    /**
     * Only asks for confirmation; nothing is left until the alert's `onLeave` callback runs. With
     * no connected device, the connect-device dialog is shown instead.
     */
    fun leave(
        groupId: String,
        groupName: String,
    ) = withConnectedDevice {
            viewModelScope.launch {
                _navigation.send(
                    IntercomGroupSettingsNavigation.ShowLeaveGroupAlert(
                        groupName = groupName,
                        onLeave = { onLeave(groupId, groupName) }
                    )
                )
            }
    }

    private fun onLeave(
        groupId: String,
        groupName: String,
    ) {
        viewModelScope.launch {
            // Drops repeat taps (and retries) while a leave is already in progress.
            if (_isProgress.value) return@launch

            _navigation.send(
                IntercomGroupSettingsNavigation.ShowPleaseWaitDialog(
                    groupName = groupName,
                )
            )
            _isProgress.emit(true)
            val currentDevice = currentDeviceDataHolder.getCurrentDevice()

            // Leaves the current intercom call first, before the group itself is left.
            leaveIntercomGroupCallUseCase.execute()

            // Device fields are null when there is no current device; maxGroupSize falls back to
            // 15 if the device or its capabilities are missing.
            val result = leaveUseCase.execute(
                groupId = groupId,
                memberGroupBody = MemberGroupBody(
                    MemberDeviceDto(
                        macAddress = currentDevice?.bdAddress,
                        serialNumber = currentDevice?.serialNumber,
                        maxGroupSize = currentDevice?.dmcCapabilities?.maxGroupSize ?: 15,
                    )
                )
            )

            // On failure, an Error event is sent whose `tryAgain` callback runs this whole
            // sequence again.
            if (result.isLeft()) {
                _navigation.send(
                    IntercomGroupSettingsNavigation.Error(
                        (result as Either.Left<IntercomError<GroupError>>).value,
                        tryAgain = { onLeave(groupId, groupName) })
                )
            }
            if (result.isRight()) {
                // On success, the group is removed from the device if needed before the screen
                // gets the LeaveGroup event.
                dmcSyncManager.removeGroupFromDeviceIfNeeded(groupId)
                _navigation.send(IntercomGroupSettingsNavigation.LeaveGroup)
            }

            // Runs after both the success and the failure path, so the progress flag and the wait
            // dialog are always cleared.
            _isProgress.emit(false)
            _navigation.send(IntercomGroupSettingsNavigation.HidePleaseWaitDialog)
        }
    }

    fun goToInviteMembers() {
        // The bridge flow is chosen only when all three checks pass. A group with no ref counts as
        // not VOIP here. Example: a connected device, a non-VOIP group and bridge support give
        // InviteMembersBridge; a disconnected device gives InviteMembers.
        if (isDeviceConnected() && group.value?.groupRef.let { it?.type != IntercomType.VOIP }
            && isICBridgeSupported()
        ) {
            group.value?.let { it.groupRef?.let { ref -> emit(IntercomGroupSettingsNavigation.InviteMembersBridge(ref)) } }
        } else {
            group.value?.let { it.groupRef?.let { ref -> emit(IntercomGroupSettingsNavigation.InviteMembers(ref)) } }
        }
    }

    fun goToChangeGroupName() {
        group.value?.let { it.groupRef?.let { ref -> emit(IntercomGroupSettingsNavigation.ChangeGroupName(ref)) } }
    }

    /**
     * Sends the current logo URL with the ref, which may be null, so the image editor can show the
     * current logo.
     */
    fun goToEditGroupImage() = group.value.let {
        it?.let { groupInfo ->
            groupInfo.groupRef?.let { ref ->
                emit(
                    IntercomGroupSettingsNavigation.ChangeGroupImage(
                        ref,
                        group.value?.logoUrl
                    )
                )
            }
        }
    }

    fun goToRemoveMembers() = group.value.let {
        it?.let { groupInfo ->
            groupInfo.groupRef?.let { ref ->
                emit(
                    IntercomGroupSettingsNavigation.RemoveMembers(
                        ref
                    )
                )
            }
        }
    }

    fun setupPrivateChat() = withConnectedDevice {
        showPrivateChatPlusOnboarding()
    }

    /**
     * The popup registry decides between showing the onboarding and going straight to setup.
     * Nothing happens if the fetch does not succeed.
     */
    private fun showPrivateChatPlusOnboarding() {
        viewModelScope.launch {
            val config = popupRegistry.fetch("com.weldetro.smartset.onboarding.id.private_chat")
            config.onSuccessSuspend {
                // Once the onboarding has been shown, go straight to the setup
                if (it.shownTimes >= 1) {
                    // Example: a shownTimes of 1 or more skips the onboarding and opens
                    // SetupPrivateChat for the group.
                    group.value?.let { group ->
                        group.groupRef?.let { ref ->
                            emit(
                                IntercomGroupSettingsNavigation.SetupPrivateChat(
                                    ref
                                )
                            )
                        }
                    }
                    return@onSuccessSuspend
                }
                // The first time through, the onboarding popup is shown and its shown count goes
                // up, so the next call goes straight to setup.
                emit(IntercomGroupSettingsNavigation.PrivateChatOnboardingPopup)
                popupRegistry.incrementShownTimes(it.id)
                popupRegistry.resetLaunchCounter(it.id)
            }
        }
    }

    /**
     * Guards device-dependent actions. With no connection, it shows a dialog for the last known
     * device type, or the unknown type if none is recorded.
     */
    private fun withConnectedDevice(onDeviceConnected: (() -> Unit)) {
        if (isDeviceConnected()) {
            onDeviceConnected.invoke()
        } else {
            emit(
                IntercomGroupSettingsNavigation.NeedConnectedDeviceDialog(
                    currentDeviceDataHolder.getLastDeviceType() ?: DeviceType.unknown,
                )
            )
        }
    }

    /**
     * Sends from a new coroutine, so non-suspending callers don't block on the rendezvous channel.
     */
    private fun emit(
        navigation: IntercomGroupSettingsNavigation
    ) = viewModelScope.launch {
        _navigation.send(navigation)
    }
}
