/*
 * Decides where the join-group screen goes when the user asks to join an intercom group, and sends
 * the join request once the account and device allow it. joinGroup runs its checks in a fixed
 * order and either emits one navigation event or hands off to makeJoinGroupRequest. That method
 * leaves any current intercom call, picks a group size limit, calls the join use case and maps the
 * result to a navigation event. Navigation and progress go through channels exposed as flows, so
 * each event reaches a single collector.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.join_group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.use_cases.device.UnitSelectionNavigationUseCase
import com.weldetro.smartset.domain.use_cases.intercom.LeaveCurrentIntercomCallUseCase
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.usecase.join.JoinGroupUseCase
import com.pelrorel.voip.infrastructure.error.IntercomError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Fallback DMC limit, used only when the current device or its DMC capabilities give no maximum
 * group size.
 */
private const val DMC_MAX_GROUP_SIZE = 15

/**
 * VOIP groups use this fixed limit whatever device is connected.
 */
private const val VOIP_MAX_GROUP_SIZE = 30

class JoinGroupViewModel(
    val joinGroupInfo: JoinGroupInfo,
    private val userCredentialsProvider: UserCredentialsProvider,
    private val connectionManager: ConnectionManager,
    private val joinGroupUseCase: JoinGroupUseCase,
    private val unitSelectionNavigationUseCase: UnitSelectionNavigationUseCase,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val leaveCurrentIntercomCallUseCase: LeaveCurrentIntercomCallUseCase,
) : ViewModel() {

    companion object {
        const val ARG_JOIN_GROUP_INFO = "ARG_JOIN_GROUP_INFO"
    }

    /**
     * Channel() with no capacity is a rendezvous channel, so send suspends until a collector
     * receives; emit and the progress helpers therefore send from their own launched coroutines.
     */
    private val _navigation = Channel<JoinGroupNavigation>()
    val navigation = _navigation.receiveAsFlow()

    private val _progress = Channel<Boolean>()
    val progress = _progress.receiveAsFlow()

    val unitSelectionNavigation
        get() = unitSelectionNavigationUseCase.navigation

    /**
     * Falls back to DeviceType.unknown when the configs service reports no type; read only for the
     * OtaUpdate event.
     */
    private val connectedDeviceType: DeviceType
        get() = Device.deviceConfigsService.deviceType ?: DeviceType.unknown

    private fun emit(navigation: JoinGroupNavigation) = viewModelScope.launch {
        _navigation.send(navigation)
    }

    fun joinGroup() = viewModelScope.launch {
        // Checks run top to bottom and the first match wins: with no network and no signed-in
        // user, only NoInternet is emitted. A null result means the join request was started and
        // nothing is emitted here.
        val navigation = when {
            !connectionManager.isNetworkConnected() -> JoinGroupNavigation.NoInternet
            userCredentialsProvider.provideUserIdentifier().isEmpty() -> JoinGroupNavigation.SignIn
            !isDeviceConnected -> JoinGroupNavigation.UnitRequiredDialog
            currentDeviceDataHolder.isICGDeviceUpdateRequired() ->
                JoinGroupNavigation.OtaUpdate(connectedDeviceType)

            else -> when (joinGroupInfo.type) {
                // Bluetooth groups go to the incompatible-device dialog without checking any
                // device capability.
                IntercomType.BLUETOOTH -> JoinGroupNavigation.IncompatibleDeviceDialog

                IntercomType.DMC -> when {
                    currentDeviceDataHolder.isDMCBoostSupported() -> {
                        makeJoinGroupRequest()
                        null
                    }

                    else -> JoinGroupNavigation.IncompatibleDeviceDialog
                }

                IntercomType.VOIP -> when {
                    currentDeviceDataHolder.isVoipSupported() -> {
                        makeJoinGroupRequest()
                        null
                    }

                    else -> JoinGroupNavigation.IncompatibleDeviceDialog
                }
            }
        }
        navigation?.let {
            emit(it)
        }
    }

    /**
     * Progress is shown before the current intercom call is left and hidden after the join branch,
     * including when remoteId is null.
     */
    fun makeJoinGroupRequest() = viewModelScope.launch {
        showProgress()
        leaveCurrentIntercomCallUseCase.execute()
        val device = currentDeviceDataHolder.getCurrentDevice()
        // Example: a DMC group on a device whose dmcCapabilities is null gets 15; a VOIP group
        // gets 30; any other type gets 0.
        val maxGroupSize = when (joinGroupInfo.type) {
            IntercomType.VOIP -> VOIP_MAX_GROUP_SIZE
            IntercomType.DMC -> device?.dmcCapabilities?.maxGroupSize ?: DMC_MAX_GROUP_SIZE

            else -> 0
        }
        // With a null remoteId no request is made and no navigation event is emitted.
        joinGroupInfo.remoteId?.let {
            joinGroupUseCase.execute(
                remoteGroupId = it,
                deviceSerial = device?.serialNumber,
                bluetoothAddress = device?.bdAddress,
                maxGroupSize = maxGroupSize
            ).onRight {
                emit(JoinGroupNavigation.Group(joinGroupInfo))
            }.onLeft {
                // Specific errors are read through their GroupError cause; HasNoInternet maps to
                // NoInternet, and every other error shows the generic failure dialog.
                when (it) {
                    is IntercomError.Specific -> when (it.cause as GroupError) {
                        GroupError.GroupIsFull -> emit(JoinGroupNavigation.GroupIsFullDialog)
                        GroupError.NotFound -> emit(JoinGroupNavigation.GroupNotFoundDialog)
                    }

                    is IntercomError.Generic.HasNoInternet -> emit(JoinGroupNavigation.NoInternet)

                    else -> emit(JoinGroupNavigation.SomethingWentWrongDialog)
                }
            }
        }
        hideProgress()
    }

    private fun showProgress() = viewModelScope.launch {
        _progress.send(true)
    }

    private fun hideProgress() = viewModelScope.launch {
        _progress.send(false)
    }

    /**
     * True only for the exact CONNECTED state, so any other connection state leads joinGroup to
     * the unit-required dialog.
     */
    val isDeviceConnected: Boolean
        get() = Device.connectionService.connectionState == ConnectionState.CONNECTED

    fun openJoinGroupScreen() {
        emit(JoinGroupNavigation.JoinGroup)
    }
}
