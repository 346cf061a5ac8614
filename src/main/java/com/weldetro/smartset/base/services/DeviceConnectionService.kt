/*
 * Passes device state from the shared Device services to the current IConnectionListener through
 * one instance shared by the whole process. initView stores the activity, casts it to the listener
 * and subscribes the connection, disconnect-reason and version observers. handleHomeActivityStates
 * subscribes the Bluetooth on/off observer separately. Each observer ignores null values and turns
 * an enum value into one listener callback. A disconnect or turn-off also pauses the music player
 * if it is playing. Activities given to initView are kept in a set so they can be counted or
 * finished together.
 */
package com.weldetro.smartset.base.services

import android.app.Activity
import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.base.view.IConnectionListener
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DisconnectState
import com.weldetro.smartset.music.AIDLDumper
import java.util.HashSet

class DeviceConnectionService {


    companion object {

        /**
         * Created once along with the companion, so every getInstance call returns this same
         * object.
         */
        private val instance = DeviceConnectionService()

        fun getInstance(): DeviceConnectionService {
            return instance
        }
    }


    /**
     * Filled by initView. detachView and handleHomeActivityStates remove entries, so an activity
     * removed by handleHomeActivityStates is not finished by finishAllActivitiesInBackStack.
     */
    private val listOfActivities = HashSet<Activity>()
    private var view: IConnectionListener? = null
    /**
     * The last activity given to initView. It is used only as the context for the music player, so
     * pauseMusicPlayer needs initView to have run first or the lateinit access throws.
     */
    private lateinit var activity: Activity

    private val bluetoothStateObserver = Observer<Boolean> {
        if (it != null) {
            // False means Bluetooth was turned off, so the disconnected UI is shown before
            // bluetoothState reports the new value.
            if (!it){
                view?.updateUIWithDisconnectedState()
            }
            view?.bluetoothState(it)
        }
    }

    private val deviceConnectionObserver = Observer<ConnectionState> {
        // Connection events are dropped while Bluetooth is off.
        if (!isBluetoothEnabled())
            return@Observer
        it?.let { connectionState ->
            when (connectionState) {
                ConnectionState.CONNECTED -> {
                    view?.onDeviceConnected()
                }

                ConnectionState.CONNECTING -> {
                    view?.onDeviceConnecting()
                }

                ConnectionState.DISCONNECTED -> {
                    // A disconnect is reported here only when no reason is set; for PAIRING,
                    // RESET_PAIRING or CONFERENCE, deviceDisconnectStateObserver calls the
                    // matching callback instead.
                    if (Device.disconnectService.disconnectStatus == DisconnectState.NONE){
                        view?.onDeviceDisconnected()
                        pauseMusicPlayer()
                    }
                }

                ConnectionState.TURN_OFF -> {
                    view?.onDeviceTurnedOff()
                    pauseMusicPlayer()
                }
                else -> {
                }
            }
        }
    }

    private val deviceVersionStateObserver = Observer<VersionChecker.DeviceStatus> {
        it?.let { deviceState ->
            when (deviceState) {
                VersionChecker.DeviceStatus.OUT_DATED -> {
                    view?.onDeviceOutOfDate()
                }

                // An unknown status is handled the same way as an unsupported one.
                VersionChecker.DeviceStatus.NOT_SUPPORTED,VersionChecker.DeviceStatus.UKNOWN  -> {
                    view?.onDeviceNotSupported()
                }

                else -> {}
            }
        }
    }

    private val deviceDisconnectStateObserver = Observer<DisconnectState>{
        it?.let { deviceDisconnectState ->
            when (deviceDisconnectState) {
                DisconnectState.PAIRING->{
                    view?.disconnectedByPairing()
                }
                DisconnectState.RESET_PAIRING->{
                    view?.disconnectedByFactoryReset()
                }
                DisconnectState.CONFERENCE->{
                    view?.disconnectedByConference()
                }
                else -> {}
            }
        }

    }

    fun updateWithNotConnectedStateAfterTimeout(){
        Device.connectionService.connectionState = ConnectionState.NOT_CONNECTED
    }

    private fun pauseMusicPlayer() {
        val aidlDumper = AIDLDumper.getInstance(activity)
        // Checks playback first so pause is called only while music is playing.
        if (aidlDumper.isPlaying) {
            AIDLDumper.getInstance(activity).pause()
        }
    }

    private fun isBluetoothEnabled(): Boolean {
        return Device.bluetoothStateService.isEnable()
    }

    fun initView(activity: Activity) {
        this.activity = activity
        listOfActivities.add(activity)
        // Throws ClassCastException unless the activity implements IConnectionListener.
        view = activity as IConnectionListener
        subscribeToLiveData()
    }

    fun updateCurrentView(connectionListener: IConnectionListener){
        if (view != connectionListener){
            view = connectionListener
        }
    }


    private fun subscribeToLiveData() {
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(deviceConnectionObserver)
        Device.disconnectService.disconnectServiceDataHolder.subscribeToLiveData(deviceDisconnectStateObserver)
        Device.versionStatusService.versionCheckerDataHolder.subscribeToLiveData(deviceVersionStateObserver)
    }

    private fun unSubscribeToLiveData() {
        Device.connectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(deviceConnectionObserver)
        Device.disconnectService.disconnectServiceDataHolder.unsubscribeFromLiveData(deviceDisconnectStateObserver)
        Device.versionStatusService.versionCheckerDataHolder.unsubscribeFromLiveData(deviceVersionStateObserver)
        Device.bluetoothStateService.bluetoothStateDataHolder.unsubscribeFromLiveData(bluetoothStateObserver)
    }


    fun detachView(activity: Activity) {
        listOfActivities.remove(activity)
        // This is an identity check, so the listener is cleared only when this activity is still
        // the current one. Detaching an older activity leaves a newer view in place.
        if (view === activity) {
            view = null
        }
    }

    fun handleHomeActivityStates(activity: Activity) {
        Device.bluetoothStateService.bluetoothStateDataHolder.subscribeToLiveData(bluetoothStateObserver)
        listOfActivities.remove(activity)
    }


    /**
     * Finishes each tracked activity and passes 0, 0 so no transition animation plays.
     */
    fun finishAllActivitiesInBackStack() {
        listOfActivities.forEach {
            it.finish()
            it.overridePendingTransition(0, 0)
        }
    }

    fun isDeviceConnected(): Boolean {
        return Device.connectionService.connectionState == ConnectionState.CONNECTED
    }

    fun hasOpenActivities(): Boolean {
        return listOfActivities.isNotEmpty()
    }
}
