/*
 * Drives the intercom-channel panel on the active call screen. Three LiveData observers repaint
 * the view with the channel count, the paired and active channels, and the reason for a
 * disconnect. handleICCall turns a channel tap into an end-call or add-to-phone-call operation. A
 * tap locks all buttons through isChannelSwitchBlocked, and only the operation callbacks unlock
 * them, so taps never overlap. subscribeToUpdates and unsubscribeFromUpdates must be called in
 * pairs.
 */
package com.weldetro.smartset.mvp.active_call.bluetooth

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.DisconnectState
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.bluetooth.AddICToPhoneCallOperation
import com.weldetro.smartset.operations.bluetooth.EndICCallOperation
import com.weldetro.smartset.utils.preferences.BluetoothIntercomPreferences

class ActiveCallBluetoothIntercomPresenter(
    private val bluetoothIntercomPreferences: BluetoothIntercomPreferences
) : BasePresenter<IBluetoothIntercomView>() {

    /**
     * Timeout given to AddICToPhoneCallOperation when Device.caipType is CAIP9; every other type
     * gets CALL_TIMEOUT_CAIP64.
     */
    val CALL_TIMEOUT_CAIP9 = 7000L
    val CALL_TIMEOUT_CAIP64 = 14000L

    /**
     * Channel of the last successful add-to-call; StartIcCallCallback.onError compares against it,
     * and nothing shown here resets it.
     */
    private var connectedChannel: BluetoothChannel? = null
    /**
     * True from a tap until that tap's end or start callback fires; while it is true, handleICCall
     * drops taps.
     */
    private var isChannelSwitchBlocked = false

    private val intercomObserver = Observer<BluetoothIntercomService?> { intercomService ->
        view?.setUnPairedStateForAllChannels()
        if (intercomService != null && intercomService.isRidersNotEmpty()) {
            intercomService.connectedChannels.forEach { rider ->
                if (!rider.isRiderEmpty()) {
                    view?.setPairedChannelState(rider)
                    // isActive is nullable, so null counts as inactive.
                    if (rider.isActive == true)
                        rider.channel?.let { view?.setActiveChannelState(it) }
                }
            }
        }
    }

    private val deviceConfigsObserver = Observer<DeviceConfigsService?> { configsService ->
        configsService?.deviceCapabilitiesService?.let {
            val numberOfChannels = it.numberOfSupportedICChannels
            view?.setInitialBluetoothChannelsQuantity(numberOfChannels)
        }
    }

    private val disconnectObserver = Observer<DisconnectState?> { data ->
        data?.let {
            when (it) {
                DisconnectState.CONFERENCE -> {
                    view?.disconnectByConference()
                }
                DisconnectState.PAIRING -> {
                    view?.disconnectByICPairing()
                }
                else -> {
                    view?.setUnPairedStateForAllChannels()
                }
            }
        }
    }

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(
            deviceConfigsObserver
        )
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(
            intercomObserver
        )
        Device.disconnectService.disconnectServiceDataHolder.subscribeToLiveData(
            disconnectObserver
        )
    }

    override fun unsubscribeFromUpdates() {
        // Removes the same observer instances that subscribeToUpdates added; keeping the observers
        // in fields is what makes these references match.
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(
            deviceConfigsObserver
        )
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(
            intercomObserver
        )
        Device.disconnectService.disconnectServiceDataHolder.unsubscribeFromLiveData(
            disconnectObserver
        )
    }

    fun getBluetoothNameByAddress(btAddress: String?): String {
        // The name comes from saved preferences, not from the live rider list.
        return bluetoothIntercomPreferences.getSavedRiderNameOfBluetoothAddress(btAddress)
    }

    fun handleICCall(channel: BluetoothChannel) {
        // A tap while an operation is pending disables the buttons again and is dropped.
        if (isChannelSwitchBlocked) {
            view?.enableDisableAllButtons(false)
            return
        }
        disableInput()
        // Tapping an active channel ends its call; tapping any other channel makes it the only
        // active one.
        if (Device.bluetoothIntercomService.isChannelActive(channel)) {
            sendOperation(EndICCallOperation(channel, EndIcCallCallback()))
        } else {
            // Other active channels are ended first and without a callback, so only the start
            // operation's callback unlocks input.
            clearActiveICChannels(channel)
            val operation = AddICToPhoneCallOperation(channel, StartIcCallCallback(channel))
            // Example: CAIP9 gets 7000, while CAIP64 or any other type gets 14000.
            operation.setupTimeout(if (Device.caipType === CAIPType.CAIP9) CALL_TIMEOUT_CAIP9 else CALL_TIMEOUT_CAIP64)
            sendOperation(operation)
        }
    }

    private fun clearActiveICChannels(channel: BluetoothChannel) {
        // Riders whose channel is null are skipped.
        Device.bluetoothIntercomService.getActiveChannels().filter { rider -> rider.channel != channel }
            .forEach { rider ->
                rider.channel?.let {
                    sendOperation(
                        EndICCallOperation(
                            it
                        )
                    )
                }
            }
    }


    private fun enableInput() {
        isChannelSwitchBlocked = false
        view?.enableDisableAllButtons(true)
    }

    private fun disableInput() {
        isChannelSwitchBlocked = true
        view?.enableDisableAllButtons(false)
    }

    inner class StartIcCallCallback(val channel: BluetoothChannel) : OperationCallback {
        override fun onSuccess() {
            connectedChannel = channel
            enableInput()
            view?.hideUnsuccessfulPairingDialog()
        }

        override fun onError() {
            enableInput()
            // Example: if channel A connected earlier and a later add for A fails, no dialog
            // appears; a failure on channel B shows it.
            if (channel != connectedChannel)
                view?.showUnsuccessfulPairingDialog(channel)
        }
    }

    private inner class EndIcCallCallback : OperationCallback {
        /**
         * Success and failure both unlock input, so an end-call never leaves the panel locked.
         */
        override fun onSuccess() {
            enableInput()
        }

        override fun onError() {
            enableInput()
        }
    }

}
