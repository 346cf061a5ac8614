/*
 * Turns user actions on the FM radio screen into queued device operations and relays FM, music,
 * configuration, intercom and connection updates back to an IRadioView. subscribeToUpdates
 * attaches five observers, whose callbacks read the shared Device state and call view methods;
 * unsubscribeFromUpdates detaches the same instances. Commands that need FM running first queue a
 * toggle or an A2DP switch with a callback, and on success that callback queues the real command,
 * mostly after a one-second delay. Presets travel as a list of Doubles in which 0.0 marks an empty
 * slot.
 */
package com.weldetro.smartset.mvp.radio

import android.os.Handler

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.FMState
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.FMService
import com.weldetro.smartset.device.services.MusicService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.fm.AutotuneOperation
import com.weldetro.smartset.operations.fm.FMA2DPSwitchToogleOperation
import com.weldetro.smartset.operations.fm.FMSharingToggleOperation
import com.weldetro.smartset.operations.fm.FMStopScanOperation
import com.weldetro.smartset.operations.fm.FMToggleOperation
import com.weldetro.smartset.operations.fm.PlayFrequencyOperation
import com.weldetro.smartset.operations.fm.StartFmWithFrequencyOperation
import com.weldetro.smartset.operations.fm.presets.PlayPresetOperation
import com.weldetro.smartset.operations.fm.presets.SetPresetsOperation
import com.weldetro.smartset.operations.fm.scan.ScanOperation
import com.weldetro.smartset.operations.fm.seek.SeekDirection
import com.weldetro.smartset.operations.fm.seek.SeekOperation
import com.dalvivik.proconnect.operations.fm.scan.ScanDirection

class RadioPresenter : BasePresenter<IRadioView>() {

    /**
     * Six empty slots sent by resetPresets; 0.0 is the value areAllPresetsEmpty counts as empty.
     */
    private val zeroPresets: ArrayList<Double> = arrayListOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0)

    /**
     * Milliseconds that the follow-up callbacks wait after a toggle succeeds before queuing the
     * actual command.
     */
    private val DELAY_BETWEEN_COMMANDS: Long = 1000

    /**
     * Must be paired with unsubscribeFromUpdates, which removes the same observer objects; the
     * observers are properties, so both calls see identical instances.
     */
    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigObserver)
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(connectedChannelsObserver)
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(fmStateObserver)
        Device.stateService.musicService.musicServiceDataHolder.subscribeToLiveData(musicServiceObserver)
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(connectionObserver)
    }
    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigObserver)
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(connectedChannelsObserver)
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(fmStateObserver)
        Device.stateService.musicService.musicServiceDataHolder.unsubscribeFromLiveData(musicServiceObserver)
        Device.connectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(connectionObserver)
    }

    /**
     * Reports the region only when both the configs and the region are non-null, but always
     * reports sharing support, which is read from Device rather than from the emitted value.
     */
    private val deviceConfigObserver = Observer<DeviceConfigsService?> {
        val fmRange = it?.fmFMRegion
        fmRange?.let { boundedAreaFm -> view?.onFmBandChanged(boundedAreaFm) }
        val fmSharingSupport = Device.deviceConfigsService.deviceCapabilitiesService.isFMSharingSupport
        view?.isDeviceSupportFMSharing(fmSharingSupport)
    }
    /**
     * Any intercom change refreshes the sharing state, except while an FM scan runs.
     */
    private val connectedChannelsObserver = Observer<BluetoothIntercomService?> {
        if (!Device.stateService.fmService.isFMScanActive) {
            handleFMSharingStates()
        }
    }

    private val musicServiceObserver = Observer<MusicService?> {
        requestViewUpdate()
    }

    /**
     * Order of view calls: presets, sharing, playback state, frequency, then the highlighted
     * preset. A null service emits nothing, and a null fmState skips only updateViewState.
     */
    private val fmStateObserver = Observer<FMService?> {
        it?.let { fmService ->
            val presets = fmService.stationList
            view?.onPresetsChanged(presets)

            handleFMSharingStates()
            fmService.fmState?.let { state ->
                updateViewState(state)
            }
            view?.onNewFrequencySet(fmService.currentStation)

            // When FM is not playing the view is told preset 0 rather than the stored selection.
            val currentSelectedPreset = fmService.currentSelectedPreset
            if (isFmActive()){
                view?.onActivePresetChanged(currentSelectedPreset)
            }else{
                view?.onActivePresetChanged(0)
            }

        }
    }

    /**
     * The active flag is sent only when sharing is possible, so otherwise the view keeps whatever
     * active value it last received.
     */
    private fun handleFMSharingStates() {
        val ableToShare = isAbleToShare()
        view?.fmSharingAvailability(ableToShare)
        if (ableToShare)
            view?.fmSharingActive(isFMSharingActive())
    }

    /**
     * Incoming music sharing takes precedence: the FM state is then ignored and no scan, idle or
     * autotune callback fires. Otherwise autotune is reported true only for the two AUTOTUNE
     * states and false for IDLE, ACTIVE and both scanning states.
     */
    private fun updateViewState(fmState: FMState) {
        if (isReceivingMusicSharingActive()) {
            view?.receiveMusicSharing(true)
            return
        }

        view?.receiveMusicSharing(false)

        when (fmState) {
            FMState.AUTOTUNE_FORWARD -> view?.onAutotuneStateChanged(true)
            FMState.AUTOTUNE_BACKWARD -> view?.onAutotuneStateChanged(true)
            FMState.IDLE -> {
                view?.onFMIdle()
                view?.onAutotuneStateChanged(false)
            }
            FMState.ACTIVE -> {
                view?.onFMActive()
                view?.onAutotuneStateChanged(false)
            }
            FMState.SCANNING_BACKWARD -> {
                view?.onScanBackward()
                view?.onAutotuneStateChanged(false)
            }
            FMState.SCANNING_FORWARD -> {
                view?.onScanForward()
                view?.onAutotuneStateChanged(false)
            }
        }
    }

    /**
     * On TURN_OFF or DISCONNECTED sharing is shown as available again; other states change
     * nothing.
     */
    private val connectionObserver = Observer<ConnectionState?> {
        it?.let { connectionState ->
            if (connectionState == ConnectionState.TURN_OFF || connectionState == ConnectionState.DISCONNECTED) {
                view?.fmSharingAvailability(true)
            }
        }
    }

    fun isReceivingMusicSharingActive() = Device.stateService.musicService.incomingSharing
    fun isAbleToShare() = Device.stateService.fmService.isAbleToShareFM
    fun isFMSharingActive() = Device.stateService.fmService.isFMSharingActive

    /**
     * Asks the FM service to update its live data; musicServiceObserver calls this on every music
     * change.
     */
    fun requestViewUpdate() {
        Device.stateService.fmService.updateLiveData()
    }

    /**
     * The progress flag is the requested new state, the negation of the current one. If FM is not
     * playing, FM is toggled first and FMToggleFMSharingOperationCallback queues the sharing
     * toggle; otherwise the sharing toggle is queued directly.
     */
    fun fmSharingToggle() {
        val fmSharingActive = !isFMSharingActive()

        view?.showFMSharingProgress(fmSharingActive)

        if (!Device.stateService.fmService.isFMPlayingEveryMode) {
            Device.putOperationInQueue(FMToggleOperation(FMToggleFMSharingOperationCallback()))
        } else {
            Device.putOperationInQueue(FMSharingToggleOperation(FMSharingOperationCallback()))
        }
    }

    /**
     * Dismisses the progress shown by fmSharingToggle on either outcome.
     */
    inner class FMSharingOperationCallback : OperationCallback {
        override fun onSuccess() {
            view?.dismissFMSharingProgress()
        }

        override fun onError() {
            view?.dismissFMSharingProgress()
        }

    }

    /**
     * Handler() binds to the calling thread's Looper, so onSuccess must run on a thread that has
     * one; the sharing toggle is queued one second later. On error the progress is dismissed and
     * sharing is not toggled.
     */
    inner class FMToggleFMSharingOperationCallback : OperationCallback {
        override fun onSuccess() {
            Handler().postDelayed({
                Device.putOperationInQueue(FMSharingToggleOperation(FMSharingOperationCallback()))
            }, DELAY_BETWEEN_COMMANDS)
        }

        override fun onError() {
            view?.dismissFMSharingProgress()
        }
    }

    fun requestFmBand() {
        val fmFrequencyBand = getFmFrequencyBand()
        fmFrequencyBand?.let { view?.onFmBandChanged(it) }
    }

    fun requestFrequencyState() {
        val initialFrequency = getCurrentStation()

        view?.onInitialFrequencySet(initialFrequency)
    }

    /**
     * Only changes the stored value; nothing is sent to the device.
     */
    fun setCurrentStation(station: Double) {
        Device.stateService.fmService.currentStation = station
    }

    /**
     * With music active, FM is switched through the A2DP operation. Otherwise isScanFMActive runs:
     * if a scan is active it queues a stop and returns true, so FM is not toggled this time; if
     * not, active sharing is toggled off before FM is toggled.
     */
    fun toggleFm() {
        if (isMusicActive()) {
            Device.putOperationInQueue(FMA2DPSwitchToogleOperation(null))
        } else if (!isScanFMActive()) {
            stopSharingModeIfActivated()
            Device.putOperationInQueue(FMToggleOperation(null))
        }
    }

    fun seekUp() {
        Device.putOperationInQueue(SeekOperation(SeekDirection.FORWARD))
    }

    fun seekDown() {
        Device.putOperationInQueue(SeekOperation(SeekDirection.BACKWARD))
    }

    /**
     * Ignored unless FM is playing; the current FM state, which may be null, is passed along with
     * the scan.
     */
    fun scanUp() {
        if (isFmActive()) {
            Device.putOperationInQueue(ScanOperation(getFmState(), ScanDirection.UP))
        }
    }

    fun scanDown() {
        if (isFmActive()) {
            Device.putOperationInQueue(ScanOperation(getFmState(), ScanDirection.DOWN))
        }
    }

    fun playPreset(presetId: Int) {
        // the device numbers presets from 1
        val preset = presetId + 1

        if (Device.caipType == CAIPType.CAIP64) {
            Device.putOperationInQueue(PlayPresetOperation(preset))
        } else {
            if (isFmActive()) {
                Device.putOperationInQueue(PlayPresetOperation(preset))
            } else {
                Device.putOperationInQueue(FMToggleOperation(FMToggleFMPlayPresetOperationCallback(preset)))
            }
        }
    }

    /**
     * Holds the one-based preset number; errors are ignored, so the preset is simply not played if
     * FM fails to start.
     */
    inner class FMToggleFMPlayPresetOperationCallback(
        val preset: Int
    ) : OperationCallback {
        override fun onSuccess() {
            Handler().postDelayed({
                Device.putOperationInQueue(PlayPresetOperation(preset))
            }, DELAY_BETWEEN_COMMANDS)
        }

        override fun onError() {

        }

    }

    /**
     * Plays autotune directly when FM is on, switches from music through A2DP when music plays,
     * and otherwise toggles FM first. Unlike the other follow-ups, the callback queues autotune at
     * once, without DELAY_BETWEEN_COMMANDS.
     */
    fun autoTune() {
        if (isFmActive()) {
            Device.putOperationInQueue(AutotuneOperation())
        } else if (isMusicActive()) {
            Device.putOperationInQueue(FMA2DPSwitchToogleOperation(FMToggleFMAutotuneOperationCallback()))
        } else {
            Device.putOperationInQueue(FMToggleOperation(FMToggleFMAutotuneOperationCallback()))
        }
    }

    fun resetPresets() {
        Device.putOperationInQueue(SetPresetsOperation(zeroPresets))
    }

    /**
     * Copies the input into one ArrayList that is both stored as stationList and sent, so local
     * state changes before the device answers.
     */
    fun setListPresets(presets: List<Double>) {
        val currentPresets = ArrayList(presets)
        Device.stateService.fmService.stationList = currentPresets
        Device.putOperationInQueue(SetPresetsOperation(currentPresets))
    }

    /**
     * Defaults to the current station. A position outside the list is ignored, e.g. 6 with six
     * presets; otherwise that slot is overwritten in the list from getListOfPresets and the whole
     * list is sent.
     */
    fun setPreset(presetPos: Int, value: Double = getCurrentStation()) {
        val listOfPresets = getListOfPresets()
        if (presetPos in 0 until listOfPresets.size) {
            listOfPresets[presetPos] = value
            Device.putOperationInQueue(SetPresetsOperation(listOfPresets))
        }
    }

    /**
     * CAIP64 devices start FM with the frequency in one operation when FM is off. Other types go
     * through the A2DP switch or the FM toggle, and PlayFrequencyOperationCallback plays the
     * frequency one second after success.
     */
    fun playFrequency(value: Double) {
        if (Device.caipType == CAIPType.CAIP64) {
            if (!isFmActive()) {
                Device.putOperationInQueue(StartFmWithFrequencyOperation(value))
            } else {
                Device.putOperationInQueue(PlayFrequencyOperation(value))
            }
        } else {
            if (isFmActive()) {
                Device.putOperationInQueue(PlayFrequencyOperation(value))
            } else if (isMusicActive()) {
                Device.putOperationInQueue(FMA2DPSwitchToogleOperation(PlayFrequencyOperationCallback(value)))
            } else {
                Device.putOperationInQueue(FMToggleOperation(PlayFrequencyOperationCallback(value)))
            }
        }
    }

    private fun stopSharingModeIfActivated() {
        if (isSharingModeActive()) {
            fmSharingToggle()
        }
    }

    /**
     * Has a side effect: an active scan is stopped by queuing FMStopScanOperation, and true is
     * still returned.
     */
    private fun isScanFMActive(): Boolean {
        val fmScanActive = Device.stateService.fmService.isFMScanActive
        if (fmScanActive) {
            Device.putOperationInQueue(FMStopScanOperation())
        }

        return fmScanActive
    }


    /**
     * Used only by playFrequency's non-CAIP64 paths; errors are dropped, so the frequency is
     * simply not played.
     */
    inner class PlayFrequencyOperationCallback(val value: Double) : OperationCallback {
        override fun onSuccess() {
            Handler().postDelayed({
                Device.putOperationInQueue(PlayFrequencyOperation(value))
            }, DELAY_BETWEEN_COMMANDS)
        }

        override fun onError() {}
    }

    inner class FMToggleFMAutotuneOperationCallback : OperationCallback {
        override fun onSuccess() {
            Device.putOperationInQueue(AutotuneOperation())
        }

        override fun onError() {

        }

    }

    /**
     * The selected preset while FM plays, -1 when it does not.
     */
    fun getCurrentPlayingStationId() = if (isFmActive()) {
        Device.stateService.fmService.currentSelectedPreset
    } else {
        null
    } ?: -1

    fun getCurrentPresets() = Device.stateService.fmService.stationList

    /**
     * True for every region except JAPAN, including when no region is known (null).
     */
    fun isDeviceWorldwide(): Boolean {
        val fmFrequencyBand = getFmFrequencyBand()
        return fmFrequencyBand != FMRegion.JAPAN
    }

    /**
     * Exact Double equality, so 101.1 and 101.10000001 do not match.
     */
    fun isCurrentPlayingValue(presetValue: Double): Boolean {
        val currentStation = getCurrentStation()

        return currentStation == presetValue
    }

    private fun getFmFrequencyBand(): FMRegion? = Device.deviceConfigsService.fmFMRegion
    private fun getFmState(): FMState? = Device.stateService.fmService.fmState
    /**
     * Throughout this class, "FM active" means isFMPlayingEveryMode, which also picks the path in
     * fmSharingToggle.
     */
    private fun isFmActive(): Boolean = Device.stateService.fmService.isFMPlayingEveryMode
    private fun isMusicActive() = Device.stateService.musicService.isMusicActive()
    private fun isSharingModeActive(): Boolean = Device.stateService.fmService.isFMSharingActive

    fun getCurrentStation() = Device.stateService.fmService.currentStation


    /**
     * Also true for an empty list, since all() holds vacuously.
     */
    fun areAllPresetsEmpty() = getListOfPresets().all { it == 0.0 }

    private fun getListOfPresets() = Device.stateService.fmService.stationList

    companion object {
        fun createPresenter() = RadioPresenter()
    }
}
