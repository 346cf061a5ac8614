/*
 * ViewModel that loads a VoIP group's details and joins that group, reporting results as one-shot
 * navigation commands and a progress flag through two channels exposed as flows. getGroupInfo
 * stores the group id, which joinGroup and the network-state collector started in init both reuse.
 * joinGroup checks network, sign-in and firmware version before calling the service helper, then
 * routes either to onboarding or to the group. Each emit and progress change runs in its own
 * launched coroutine, so callers never wait for delivery.
 */
package com.weldetro.smartset.mvp.voip.join_group

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.services.voip.VoipServiceHelper
import com.weldetro.smartset.utils.DeviceSupportUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JoinGroupViewModel(
    private val userCredentialsProvider: UserCredentialsProvider,
    private val voipServiceHelper: VoipServiceHelper,
    private val connectionManager: ConnectionManager,
    private val popupRegistry: PopupRegistry,
) : ViewModel() {

    /**
     * A default Channel is a rendezvous, so each send suspends until a collector takes the
     * command, and each command reaches one collector once.
     */
    private val _navigation = Channel<JoinGroupNavigation>()
    val navigation = _navigation.receiveAsFlow()

    private val _progress = Channel<Boolean>()
    val progress = _progress.receiveAsFlow()

    /**
     * Empty until getGroupInfo gets a non-empty id; while empty, network changes reload nothing.
     */
    private var groupId: String = ""

    init {
        bindNetwork()
    }

    // Reload the group info whenever the network state changes
    private fun bindNetwork() = viewModelScope.launch {
        connectionManager.isNetworkConnectedFlow().collect {
            // Without this guard, getGroupInfo would still run its version checks and could show
            // VoipUnavailableDialog before any group was requested.
            if (groupId.isNotEmpty())
                getGroupInfo()
        }
    }

    private fun emit(command: JoinGroupNavigation) = viewModelScope.launch {
        _navigation.send(command)
    }

    fun joinGroup(context: Context) = viewModelScope.launch {
        when {
            !connectionManager.isNetworkConnected() -> {
                emit(JoinGroupNavigation.NoInternet)
                return@launch
            }
            userCredentialsProvider.provideUserIdentifier().isEmpty() -> {
                emit(JoinGroupNavigation.SignIn)
                return@launch
            }
            DeviceSupportUtils.isVoipUnavailableByVersion() -> {
                emit(JoinGroupNavigation.OtaUpdate)
                return@launch
            }
        }
        showProgress()

        // mapLeft runs only on failure and map only on success, so each branch hides progress
        // itself.
        voipServiceHelper.joinGroup(groupId).mapLeft {
            emit(JoinGroupNavigation.SomethingWentWrongDialog)
            hideProgress()
        }.map {
            // When onboarding is shown, goToGroup is not called and Finish is not emitted.
            if (isNeedToShowOnboarding()) {
                emit(JoinGroupNavigation.Onboarding)
            } else {
                emit(JoinGroupNavigation.Finish)
                voipServiceHelper.goToGroup(context, groupId)
            }

            hideProgress()
        }
    }

    fun getGroupInfo(_groupId: String = groupId) = viewModelScope.launch {
        when {
            // An outdated version blocks only while the device is not connected; a connected
            // device goes on to the support check.
            DeviceSupportUtils.isVoipUnavailableByVersion() &&
                    Device.connectionService.connectionState != ConnectionState.CONNECTED
            -> {
                emit(JoinGroupNavigation.VoipUnavailableDialog)
                return@launch
            }
            !DeviceSupportUtils.isSupportsVoip() -> {
                emit(JoinGroupNavigation.VoipUnavailableDialog)
                return@launch
            }
        }

        // An empty id returns here without showing progress and keeps the stored id unchanged.
        if (_groupId.isEmpty())
            return@launch
        showProgress()
        groupId = _groupId

        voipServiceHelper.getGroupInfo(groupId).mapLeft {
            emit(JoinGroupNavigation.SomethingWentWrongDialog)
        }.map {
            emit(JoinGroupNavigation.ShowGroupInfo(it))
        }
        // Runs after either outcome.
        hideProgress()
    }

    private fun showProgress() = viewModelScope.launch {
        _progress.send(true)
    }

    private fun hideProgress() = viewModelScope.launch {
        _progress.send(false)
    }

    // Onboarding is shown only if the popup config was fetched and never shown before
    private suspend fun isNeedToShowOnboarding(): Boolean = withContext(Dispatchers.IO) {
        with(popupRegistry.fetch("com.weldetro.smartset.onboarding.id.voip")) {
            // A failed fetch gives false, so joining goes straight to Finish.
            this is Result.Success && data.shownTimes < 1
        }
    }
}
