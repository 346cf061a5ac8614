/*
 * Drives the Bluetooth intercom screen by registering four observers on device data holders and
 * turning user actions into operations passed to sendOperation. The observers map intercom riders,
 * device capabilities, disconnect reasons and connection state onto view calls. They share three
 * fields: the last channel count sent to the view, a flag raised when a conference caused a
 * disconnect, and the channel and pairing kind of a pairing still waiting for a connection.
 * subscribeToUpdates must run before any update reaches the view, and unsubscribeFromUpdates
 * resets the channel count so the next subscription sends it again. Hints are picked from the
 * paired and active rider counts and are suppressed once the hint data source records them as
 * shown.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.BluetoothRider
import com.weldetro.smartset.device.services.DisconnectState
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.bluetooth.EndICCallOperation
import com.weldetro.smartset.operations.bluetooth.PairChannelOperation
import com.weldetro.smartset.operations.bluetooth.StartICCallOperation
import com.weldetro.smartset.operations.bluetooth.StartICConferenceOperation
import com.weldetro.smartset.utils.preferences.BluetoothIntercomPreferences
import com.weldetro.smartset.utils.preferences.IntercomHintMessageDataSource

import java.util.HashSet

class BluetoothIntercomPresenter(
    private var hintDataSource: IntercomHintMessageDataSource? = null,
    private val bluetoothIntercomPreferences: BluetoothIntercomPreferences
) : BasePresenter<IBluetoothIntercomView>() {

    /**
     * Last channel count sent to the view; 0 means nothing has been sent yet, so the first nonzero
     * capability update always reaches the view.
     */
    private var numberOfSupportedICChannels: Int = 0
    /**
     * Set on a CONFERENCE disconnect so that deviceConfigsObserver sends the channel count again
     * even if it has not changed; cleared once that is done.
     */
    private var wasDisconnectByConference: Boolean = false
    /**
     * Channel and pairing kind from the latest startICPairing, kept until the next CONNECTED state
     * uses it, so the view checks that channel only once.
     */
    private var icPairingActive: Pair<BluetoothChannel, Boolean>? = null

    /**
     * handleICCall uses the CAIP9 value for CAIP9 devices and the CAIP64 value for every other
     * CAIP type.
     */
    val CALL_TIMEOUT_CAIP9: Long = 7000
    val CALL_TIMEOUT_CAIP64: Long = 14000

    /**
     * Null updates are ignored. Riders whose isRiderEmpty is true are dropped, so the hint logic
     * counts only real paired riders, and active riders without a channel are skipped.
     */
    private val intercomObserver = Observer<BluetoothIntercomService?> { bluetoothIntercomService ->
        bluetoothIntercomService?.let {
            val connectedChannels = it.connectedChannels.filter { rider ->
                !rider.isRiderEmpty()
            }.toHashSet()
            handleUserHints(connectedChannels.size, it.getActiveChannels().size)
            if (it.isRidersNotEmpty()) {
                view?.setPairedChannels(connectedChannels)
                for (activeChannel in it.getActiveChannels()) {
                    activeChannel.channel?.let { channel ->
                        view?.setActiveChannelState(channel)
                    }
                }
            } else
                view?.setUnPairedStateForAllChannels()
        }
    }

    private val deviceConfigsObserver = Observer<DeviceConfigsService?> { deviceConfigsService ->
        deviceConfigsService?.let { device ->
            device.deviceCapabilitiesService?.let { safeConfigService ->
                val numberOfSupportedICChannels = safeConfigService.numberOfSupportedICChannels
                // Example: with a stored count of 2, a report of 2 does nothing unless a
                // conference disconnect happened; a report of 3 resizes the view and stores 3.
                if (numberOfSupportedICChannels != this.numberOfSupportedICChannels || wasDisconnectByConference) {
                    view?.setInitialBluetoothChannelsQuantity(numberOfSupportedICChannels)
                    this.numberOfSupportedICChannels =
                        numberOfSupportedICChannels
                    wasDisconnectByConference = false
                }
            }
        }
    }

    private val disconnectObserver = Observer<DisconnectState?> { it ->
        it?.let {
            // CONFERENCE also arms the flag that forces the channel count to be sent again on the
            // next capability update; every other state except PAIRING resets all channels to
            // unpaired.
            when (it) {
                DisconnectState.CONFERENCE -> {
                    wasDisconnectByConference = true
                    view?.disconnectByConference()
                }
                DisconnectState.PAIRING -> view?.disconnectByICPairing()
                else -> view?.setUnPairedStateForAllChannels()
            }
        }
    }
    private val deviceConnectionObserver = Observer<ConnectionState?> {
        when (it) {
            // If no pairing is pending, CONNECTED does nothing, and all other states are ignored.
            ConnectionState.CONNECTED -> icPairingActive?.let { active ->
                view?.checkLastConnectedChannel(active.first, active.second)
                icPairingActive = null
            }
            else -> {}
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
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(
            deviceConnectionObserver
        )
    }

    override fun unsubscribeFromUpdates() {
        // Resetting to 0 makes the first capability update after resubscribing reach the view even
        // if the count is unchanged.
        numberOfSupportedICChannels = 0
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(
            deviceConfigsObserver
        )
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(
            intercomObserver
        )
        Device.disconnectService.disconnectServiceDataHolder.unsubscribeFromLiveData(
            disconnectObserver
        )
        Device.connectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(
            deviceConnectionObserver
        )
    }

    /**
     * Acts as a toggle: an active channel has its call ended; otherwise calls on the other active
     * channels are ended first, and the button stays disabled until StartICCallCallBack re-enables
     * it. A null channel is ignored.
     */
    fun handleICCall(channel: BluetoothChannel?) {
        channel ?: return
        if (Device.bluetoothIntercomService.isChannelActive(channel)) {
            sendOperation(EndICCallOperation(channel))
        } else {
            clearActiveICChannels(channel)
            view?.enableButton(channel, false)
            sendOperation(
                StartICCallOperation(
                    channel,
                    StartICCallCallBack(channel)
                ).apply {
                    setupTimeout(if (Device.caipType == CAIPType.CAIP9) CALL_TIMEOUT_CAIP9 else CALL_TIMEOUT_CAIP64)
                }
            )
        }
    }

    /**
     * Sends an end operation for each active rider except the given channel; riders whose channel
     * is null are skipped.
     */
    private fun clearActiveICChannels(channel: BluetoothChannel) {
        Device.bluetoothIntercomService.getActiveChannels().filter { it.channel != channel }
            .forEach { bluetoothRider ->
                bluetoothRider.channel?.let {
                    sendOperation(EndICCallOperation(it))
                }
            }
    }

    fun addSecondRiderToICCall(channel: BluetoothChannel) {
        // Its callback does nothing, so no button is disabled or re-enabled here and failures are
        // not reported to the view.
        sendOperation(StartICCallOperation(channel, StartICCallOperationCallBack()))
    }

    fun startICConferenceCall(firstChannel: BluetoothChannel, secondChannel: BluetoothChannel) {
        // Both buttons stay disabled until StartICConferenceCallBack re-enables them on success or
        // on error.
        listOf(firstChannel, secondChannel).forEach { channel ->
            view?.enableButton(channel, false)
        }
        sendOperation(
            StartICConferenceOperation(
                firstChannel,
                secondChannel,
                StartICConferenceCallBack(firstChannel, secondChannel)
            )
        )
    }

    fun startICPairing(channel: BluetoothChannel, isCardoDevicePairing: Boolean) {
        sendOperation(PairChannelOperation(channel, isCardoDevicePairing))
        // Stored after the operation is sent and read back by deviceConnectionObserver.
        icPairingActive = Pair(channel,isCardoDevicePairing)
    }

    fun isICChannelActive(channel: BluetoothChannel): Boolean =
        Device.bluetoothIntercomService.isChannelActive(channel)

    fun getActiveChannel(): BluetoothChannel? =
        Device.bluetoothIntercomService.getActiveChannel()?.channel

    fun isDeviceHasCardoGateway() =
        Device.deviceConfigsService.deviceCapabilitiesService.isCardoGetAwaySupport

    fun connectedChannels(): HashSet<BluetoothRider> = Device.bluetoothIntercomService.connectedChannels

    fun supportedDevicesAmount() = Device.deviceConfigsService.deviceCapabilitiesService.supportedDevicesAmount()

    fun setIcPairingHintShown() {
        hintDataSource?.setIcParingMessageShown()
    }

    fun setStartCallHintShown() {
        hintDataSource?.setStartCallMessageShown()
    }

    fun setStartConferenceHintShown() {
        hintDataSource?.setStartConferenceMessageShown()
    }

    fun setAddToConferenceHintShown() {
        hintDataSource?.setAddToConferenceMessageShown()
    }

    /**
     * Example: with no active riders, 1 paired gives the call hint, 2 or 3 give the conference
     * hint, and 0 or 4 or more give the pairing hint. With an active rider, a one-channel device
     * hides the hint and any other device shows the add-to-conference hint.
     */
    private fun handleUserHints(amountPaired: Int, amountConnected: Int) {
        if (amountConnected > 0) {
            if (numberOfSupportedICChannels == 1) {
                view?.hideHintMessage()
            } else triggerAddToConferenceHint()
        } else {
            when (amountPaired) {
                1 -> triggerCallHint()
                2 -> triggerConferenceHint()
                3 -> triggerConferenceHint()
                else -> triggerPairingHint()
            }
        }
    }

    /**
     * Without a hint data source the hint is shown every time; with one it is shown only until
     * setAddToConferenceHintShown records it. The three triggers below follow the same rule with
     * their own flags.
     */
    private fun triggerAddToConferenceHint() {
        hintDataSource?.let { hintData ->
            if (!hintData.isAddToConferenceMessageShown()) {
                view?.showHintAddToConference()
            }
        } ?: view?.showHintAddToConference()
    }

    private fun triggerCallHint() {
        hintDataSource?.let { hintData ->
            if (!hintData.isStartCallMessageShown()) {
                view?.showHintStartCall()
            }
        } ?: view?.showHintStartCall()
    }

    private fun triggerConferenceHint() {
        hintDataSource?.let { hintData ->
            if (!hintData.isStartConferenceMessageShown()) {
                view?.showHintStartConference()
            }
        } ?: view?.showHintStartConference()
    }

    private fun triggerPairingHint() {
        hintDataSource?.let { hintData ->
            if (!hintData.isIcParingMessageShown()) {
                view?.showHintIcPairing()
            }
        } ?: view?.showHintIcPairing()
    }

    /**
     * Re-enables the button that handleICCall disabled; on error it also shows the failed-call
     * dialog.
     */
    inner class StartICCallCallBack(val channel: BluetoothChannel) :
        OperationCallback {
        override fun onSuccess() = view?.enableButton(channel, true) ?: Unit

        override fun onError() {
            view?.enableButton(channel, true)
            view?.showUnsuccessfullICCallDialog(channel)

        }
    }

    inner class StartICCallOperationCallBack : OperationCallback {
        override fun onSuccess() {

        }

        override fun onError() {}
    }

    /**
     * Holds both conference channels so each outcome re-enables every button that
     * startICConferenceCall disabled.
     */
    inner class StartICConferenceCallBack(
        vararg val channels: BluetoothChannel
    ) : OperationCallback {
        override fun onSuccess() {
            for (channel in channels) {
                view?.enableButton(channel, true)
            }
        }

        override fun onError() {
            for (channel in channels) {
                view?.enableButton(channel, true)

            }
        }
    }

    /**
     * Reads from the same preferences store that onBtNameChanged writes to, keyed by Bluetooth
     * address.
     */
    fun getBluetoothNameByAddress(btAddress: String?): String {
        return bluetoothIntercomPreferences.getSavedRiderNameOfBluetoothAddress(btAddress)
    }
    fun getBluetoothNameByChannel(channel: BluetoothChannel): String{
        return bluetoothIntercomPreferences.getSavedNameOfChannelOrGetDefault(channel)
    }

    fun onBtNameChanged(btAddress: String?, newName: String?){
        bluetoothIntercomPreferences.saveNewRiderName(btAddress,newName)
    }
}
