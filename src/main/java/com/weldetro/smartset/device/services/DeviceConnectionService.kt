/*
 * Routes Bluetooth, connection, disconnect-reason, firmware-version and device-state updates from
 * the Device services to the registered screen through IConnectionListener callbacks. One shared
 * instance holds two listeners. view receives every callback, while homeView is told only when
 * Bluetooth is switched off. initView sets the first view and subscribes all five observers, and
 * later screens swap in with updateCurrentView, which does not subscribe again. Disconnects and
 * power-offs also pause music if it is playing.
 */
package com.weldetro.smartset.device.services

import android.app.Activity

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.models.CachedDevice
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.State
import com.weldetro.smartset.base.view.IConnectionListener
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.music.AIDLDumper

class DeviceConnectionService {

    private var homeView: IConnectionListener? = null
    /**
     * The screen that receives every callback. It stays null until initView or updateCurrentView
     * runs, and callbacks made before then do nothing.
     */
    private var view: IConnectionListener? = null

    companion object {
        val instance = DeviceConnectionService()
    }

    //Observers
    private val bluetoothStateObserver = Observer<Boolean?> {
        // Null values are ignored. A false value moves both listeners to the disconnected UI
        // before the current view gets the raw state.
        it?.let { isEnable ->
            if (!isEnable) {
                homeView?.updateUIWithDisconnectedState()
                view?.updateUIWithDisconnectedState()
            }
            view?.bluetoothState(isEnable)
        }
    }

    private val deviceConnectionObserver = Observer<ConnectionState?> { status ->
        if (!isBluetoothEnabled()) {
            return@Observer
        }
        status?.let {
            when (it) {
                ConnectionState.CONNECTED -> {
                    view?.onDeviceConnected()
                }

                ConnectionState.CONNECTING -> {
                    view?.onDeviceConnecting()
                }

                ConnectionState.DISCONNECTED -> {
                    // A plain drop is reported only when no disconnect reason is recorded.
                    // Pairing, conference and factory-reset disconnects are reported by the
                    // disconnect-state observer instead.
                    if (Device.disconnectService.disconnectStatus == DisconnectState.NONE) {
                        view?.onDeviceDisconnected()
                        pauseMusicPlayer()
                    }
                }

                ConnectionState.TURN_OFF -> {
                    // Power-off is reported whatever disconnect reason is recorded.
                    view?.onDeviceTurnedOff()
                    pauseMusicPlayer()
                }

                else -> {}
            }
        }
    }

    private val deviceVersionStateObserver = Observer<VersionChecker.DeviceStatus?> { status ->
        status?.let {
            when (it) {
                // An unknown version is treated the same as an unsupported one, and other statuses
                // produce no callback.
                VersionChecker.DeviceStatus.UKNOWN, VersionChecker.DeviceStatus.NOT_SUPPORTED -> view?.onDeviceNotSupported()
                VersionChecker.DeviceStatus.OUT_DATED -> view?.onDeviceOutOfDate()
                else -> Unit
            }
        }
    }

    private val deviceDisconnectStateObserver = Observer<DisconnectState?> { state ->
        state?.let {
            when (it) {
                // REGULAR, SHUT_DOWN and NONE produce no callback here.
                DisconnectState.PAIRING -> view?.disconnectedByPairing()
                DisconnectState.CONFERENCE -> view?.disconnectedByConference()
                DisconnectState.RESET_PAIRING -> view?.disconnectedByFactoryReset()
                else -> Unit
            }
        }
    }

    private val deviceStateService = Observer<StateService?> { state ->
        when (state?.state) {
            State.STAND_BY -> {
                val lastConnected: CachedDevice? = Device.cachedDeviceDataSource.getLastConnected()
                // Standby runs the BLE-only disconnect path only when the last connected cached
                // device supports only BLE. With no cached device, nothing happens.
                if (lastConnected != null && lastConnected.supportsOnlyBleConnection) {
                    view?.changedToStandByStateService()
                    Device.applyDisconnectLogicForOnlyBleSupportedDevices()
                }
            }
            else -> Unit
        }
    }

    fun updateWithNotConnectedStateAfterTimeout() {
        // Writes NOT_CONNECTED to the shared connection state. Unlike the observers, it calls no
        // listener directly.
        Device.connectionService.connectionState = ConnectionState.NOT_CONNECTED
    }

    private fun pauseMusicPlayer() {
        // Pauses only while playing, so calling it when playback is already paused or stopped does
        // nothing.
        if (AIDLDumper.getInstance().isPlaying) {
            AIDLDumper.getInstance().pause()
        }
    }

    private fun isBluetoothEnabled() = Device.bluetoothStateService.isEnable

    fun initView(activity: Activity) {
        // The activity must implement IConnectionListener, or this cast throws ClassCastException.
        view = activity as IConnectionListener
        subscribeToLiveData()
    }

    fun updateCurrentView(connectionListener: IConnectionListener) {
        // Changes only the target of future callbacks. The subscriptions made by initView stay as
        // they are.
        if (view != connectionListener) {
            view = connectionListener
        }
    }

    private fun subscribeToLiveData() {
        with(Device) {
            bluetoothStateService.bluetoothStateDataHolder.subscribeToLiveData(
                bluetoothStateObserver
            )
            connectionService.deviceConnectionDataHolder.subscribeToLiveData(
                deviceConnectionObserver
            )
            disconnectService.disconnectServiceDataHolder.subscribeToLiveData(
                deviceDisconnectStateObserver
            )
            versionStatusService.versionCheckerDataHolder.subscribeToLiveData(
                deviceVersionStateObserver
            )
            // All five observers read the same view field, so a later updateCurrentView redirects
            // every subscription at once.
            stateService.serviceStateDataHolder.subscribeToLiveData(deviceStateService)
        }
    }

    private fun unSubscribeToLiveData() {
        with(Device) {
            connectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(
                deviceConnectionObserver
            )
            disconnectService.disconnectServiceDataHolder.unsubscribeFromLiveData(
                deviceDisconnectStateObserver
            )
            versionStatusService.versionCheckerDataHolder.unsubscribeFromLiveData(
                deviceVersionStateObserver
            )
            bluetoothStateService.bluetoothStateDataHolder.unsubscribeFromLiveData(
                bluetoothStateObserver
            )
            stateService.serviceStateDataHolder.unsubscribeFromLiveData(deviceStateService)
        }
    }

    fun handleHomeActivityStates(homeView: IConnectionListener?) {
        this.homeView = homeView
    }

    /**
     * CONNECTING and every other state count as not connected.
     */
    fun isDeviceConnected() = (Device.connectionService.connectionState == ConnectionState.CONNECTED)
}
