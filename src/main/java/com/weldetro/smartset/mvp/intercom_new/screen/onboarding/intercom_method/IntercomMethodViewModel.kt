/*
 * Turns the user's intercom choices into one-off navigation events sent through a channel. Each
 * event is therefore consumed by a single collector rather than replayed. Bluetooth requires a
 * connected device. If one is connected, the Bluetooth event is emitted and the onboarding popup
 * is recorded as shown. Otherwise, a dialog event carries the last known device type. Bluetooth
 * button visibility is read from the connection state once, at construction.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding.intercom_method

import com.weldetro.smartset.device.services.configs.DeviceType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.device.services.DeviceConnectionService
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class IntercomMethodViewModel(
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val popupRegistry: PopupRegistry,
) : ViewModel() {
    /**
     * The channel has default capacity, so send suspends until the activity collects the event.
     * That is why every send runs inside its own launched coroutine.
     */
    private val intercomNavigationChannel = Channel<IntercomOnboardingNavigation>()
    val intercomNavigationFlow: Flow<IntercomOnboardingNavigation> = intercomNavigationChannel.receiveAsFlow()

    /**
     * Evaluated only when the view model is created; nothing in this class updates it afterwards.
     */
    private val _isShownBluetoothButton = MutableStateFlow(isDeviceConnected())
    val isShownBluetoothButton: StateFlow<Boolean> get() = _isShownBluetoothButton.asStateFlow()

    private fun isDeviceConnected(): Boolean = DeviceConnectionService
        .instance
        .isDeviceConnected()

    fun openIntercom(type: IntercomType): Job = viewModelScope.launch {
        when (type) {
            // BLUETOOTH is routed through the connection check. Every other type, for example DMC,
            // becomes LetsGetStarted(DMC).
            IntercomType.BLUETOOTH -> openBluetoothIntercom()
            else -> emit(IntercomOnboardingNavigation.LetsGetStarted(type))
        }
    }

    fun openBluetoothIntercom() {
        if (isDeviceConnected()) {
            emit(IntercomOnboardingNavigation.Bluetooth)
            setOnboardingShown()
        } else {
            // Falls back to DeviceType.unknown when no last device type is stored, so the dialog
            // always receives a value.
            emit(IntercomOnboardingNavigation.NeedConnectedDeviceDialog(currentDeviceDataHolder.getLastDeviceType() ?: DeviceType.unknown))
        }
    }

    private fun emit(navigation: IntercomOnboardingNavigation) = viewModelScope.launch {
        intercomNavigationChannel.send(navigation)
    }

    private fun setOnboardingShown() = viewModelScope.launch {
        // Counted only on the connected-Bluetooth path; choosing DMC or VoIP never increments it.
        popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.lets_get_started")
    }
}
