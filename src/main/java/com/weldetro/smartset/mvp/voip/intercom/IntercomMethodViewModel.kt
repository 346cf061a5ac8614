/*
 * Decides which intercom screen to open and publishes it as a one-shot navigation event. Every
 * request, direct or computed by openVoip, goes through emit, which launches a coroutine in
 * viewModelScope and sends into a channel the UI collects via intercomNavigationFlow. openVoip
 * checks network, sign-in, firmware version, onboarding history and group membership in that
 * order. Capability properties read device state on each access, and the open and start methods
 * hand off to VoipServiceHelper.
 */
package com.weldetro.smartset.mvp.voip.intercom

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DeviceConnectionService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.popup.PopupConfig
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation.BLUETOOTH
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation.CREATE_JOIN_VOIP
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation.DMC
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation.NO_INTERNET
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation.ONBOARDING
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation.OTA_UPDATE
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation.SIGN_IN
import com.weldetro.smartset.mvp.voip.intercom.state.IntercomNavigation.VOIP
import com.weldetro.smartset.services.voip.VoipServiceHelper
import com.weldetro.smartset.utils.DeviceSupportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntercomMethodViewModel(
    private val voipServiceHelper: VoipServiceHelper,
    private val userCredentialsProvider: UserCredentialsProvider,
    private val popupRegistry: PopupRegistry,
    private val connectionManager: ConnectionManager,
) : ViewModel() {

    /**
     * A rendezvous channel: send suspends until a collector receives, and receiveAsFlow hands each
     * event to one collector without replaying it to later ones.
     */
    private val intercomNavigationChannel: Channel<IntercomNavigation> = Channel()
    val intercomNavigationFlow: Flow<IntercomNavigation> =
        intercomNavigationChannel.receiveAsFlow()

    fun setNavigation(navigation: IntercomNavigation) {
        emit(navigation)
    }

    fun openVoip(): Job = viewModelScope.launch {
        when {
            // The first matching branch wins; for example, with no network the user gets
            // NO_INTERNET even if also signed out.
            !connectionManager.isNetworkConnected() -> emit(NO_INTERNET)
            // An empty identifier is treated as signed out.
            userCredentialsProvider.provideUserIdentifier()
                .isEmpty() -> emit(SIGN_IN)

            DeviceSupportUtils.isVoipUnavailableByVersion() -> emit(OTA_UPDATE)
            // This is reached only when the firmware supports VoIP, so a user who already has a
            // group still sees onboarding first if it was never shown.
            isNeedToShowVoipOnboarding() -> emit(ONBOARDING)
            voipServiceHelper.userHasGroup() -> emit(VOIP)
            else -> emit(CREATE_JOIN_VOIP)
        }
    }

    fun openDmc(): Job = emit(DMC)

    fun openBluetoothIntercom(): Job = emit(BLUETOOTH)

    /**
     * This is read on each access rather than cached, so it reflects the current connection.
     */
    val isDeviceConnected: Boolean
        get() = DeviceConnectionService.getInstance().isDeviceConnected()

    val isDmcSupport: Boolean
        get() = Device.deviceConfigsService.deviceCapabilitiesService.isDMCSupport

    val isBluetoothSupport: Boolean
        get() = Device.deviceConfigsService.deviceCapabilitiesService.isBluetoothICSupport

    fun openQRCodeScanner(context: Context) {
        voipServiceHelper.openQRCodeScanner(context)
    }

    /**
     * The send suspends in its own coroutine until collected, so callers are not blocked and get
     * the Job back.
     */
    private fun emit(navigation: IntercomNavigation): Job = viewModelScope.launch {
        intercomNavigationChannel.send(navigation)
    }

    fun openVOIPFeature(context: Context) {
        voipServiceHelper.openVoip(context)
    }

    fun startVoipFeature(context: Context) {
        voipServiceHelper.openVoip(context)
    }

    // The onboarding is shown only while it has never been shown before
    private suspend fun isNeedToShowVoipOnboarding(): Boolean = withContext(Dispatchers.IO) {
        val voipOnboardingId = "com.weldetro.smartset.onboarding.id.voip"

        // A non-Success result yields false, so onboarding is skipped when the config cannot be
        // fetched; shownTimes 0 gives true, and 1 or more gives false.
        return@withContext (popupRegistry.fetch(voipOnboardingId) as? Result.Success<*>)
            ?.let {
                (it.data as PopupConfig).shownTimes < 1
            } ?: false
    }
}
