/*
 * Drives the quick-access FM panel: it mirrors the headset's FM state into the view and turns
 * button presses into FM operations queued on Device. Two LiveData observers, registered in
 * subscribeToUpdates and removed in unsubscribeFromUpdates, refresh the play button, the station
 * label and the sharing controls whenever the FM service or intercom channels change. User actions
 * do not change the UI directly; they enqueue operations, and the resulting state change comes
 * back through the FM observer. Turning on sharing when FM is off is a two-step chain: an FM
 * toggle whose success callback then enqueues the sharing toggle.
 */
package com.weldetro.smartset.mvp.quick_access.audio.fm

import androidx.lifecycle.Observer

import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.FMService
import com.weldetro.smartset.mvp.quick_access.audio.IFMView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.operations.fm.FMA2DPSwitchToogleOperation
import com.weldetro.smartset.operations.fm.FMChangePresetOperation
import com.weldetro.smartset.operations.fm.FMSharingToggleOperation
import com.weldetro.smartset.operations.fm.FMStopScanOperation
import com.weldetro.smartset.operations.fm.FMToggleOperation
import com.weldetro.smartset.operations.fm.PresetDirection

class QuickAccessFMPresenter : BasePresenter<IFMView>() {

    /**
     * The four flag checks run in sequence and each may overwrite the button state, so when
     * several flags are true the last match wins: for example, if isFMNotActive is true it ends on
     * PAUSE regardless of the checks before it.
     */
    private val fmStateObserver : Observer<FMService?> = Observer {
        if (Device.stateService.fmService.isFMPlayingEveryMode) {
            view?.updatePlayButtonState(PlayButtonState.PLAY)
        }
        if (Device.stateService.fmService.isFMScanUPActive) {
            view?.updatePlayButtonState(PlayButtonState.SCAN_UP)
        }
        if (Device.stateService.fmService.isFMScanDownActive) {
            view?.updatePlayButtonState(PlayButtonState.SCAN_DOWN)
        }
        if (Device.stateService.fmService.isFMNotActive) {
            view?.updatePlayButtonState(PlayButtonState.PAUSE)
        }
        val fmStation = it?.currentStation?.toDouble()
        fmStation?.let {
            val stringPresetValue = fmStation.toString()
            view?.updateUIWithFmStation(stringPresetValue)
        }
        handleFMSharingStates()
    }

    /**
     * Channel changes refresh sharing only while no scan is running, so a scan in progress keeps
     * its current sharing UI.
     */
    private val connectedChannelsObserver : Observer<BluetoothIntercomService?> = Observer{
        if (!Device.stateService.fmService.isFMScanActive) {
            handleFMSharingStates()
        }
    }

    /**
     * The checks cascade: the view learns whether sharing is supported at all, then whether it is
     * possible right now, and the active or idle state is pushed only when both are true.
     */
    private fun handleFMSharingStates(){
        val deviceSupportFMSharing = Device.deviceConfigsService.deviceCapabilitiesService.isFMSharingSupport
        view?.isDeviceSupportSharing(isSupport = deviceSupportFMSharing)
        if(deviceSupportFMSharing){
            val isAbleToShareFM = Device.stateService.fmService.isAbleToShareFM
            view?.updateSharingModeAbility(isAbleToShareFM)
            if(isAbleToShareFM){
                handleSharingState(isSharingModeActivated = isSharingModeActive())
            }
        }
    }

    override fun subscribeToUpdates() {
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(this.connectedChannelsObserver)
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(fmStateObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(this.connectedChannelsObserver)
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(fmStateObserver)
    }

    private fun handleSharingState(isSharingModeActivated: Boolean){
        if(isSharingModeActivated){
            view?.sharingStateActive()
        }else{
            view?.sharingStateIDLE()
        }
    }

    /**
     * This is not a pure query: if a scan is running it enqueues a stop-scan operation and returns
     * true. A press during a scan therefore only stops the scan, and the caller skips the FM
     * toggle.
     */
    private fun isScanFMActive() : Boolean{
        val isFMScanActive = Device.stateService.fmService.isFMScanActive
        if(isFMScanActive){
            val fmStopScanOperation = FMStopScanOperation()
            Device.putOperationInQueue(fmStopScanOperation)
        }
        return isFMScanActive
    }

    private fun stopSharingModeIfActivated(){
        if(isSharingModeActive()){
            fmSharingToggle()
        }
    }

    /**
     * While music is active, the press switches the headset from A2DP to FM instead of toggling
     * FM. Otherwise any active sharing is stopped first, before FM itself is toggled.
     */
    fun startFMToggle(){
        if(Device.stateService.musicService.isMusicActive()){
            val musicFmSwitchToggleOperation = FMA2DPSwitchToogleOperation(null)
            Device.putOperationInQueue(musicFmSwitchToggleOperation)
        }else{
            if(!isScanFMActive()){
                stopSharingModeIfActivated()
                val fmToggleOperation = FMToggleOperation(null)
                Device.putOperationInQueue(fmToggleOperation)
            }
        }
    }

    fun playNextPreset(){
        val fmChangePresetOperation = FMChangePresetOperation(
                fmService = Device.stateService.fmService,
                presetDirection = PresetDirection.NEXT)
        Device.putOperationInQueue(fmChangePresetOperation)
    }

    fun playPreviousPreset(){
        val fmChangePresetOperation = FMChangePresetOperation(
                fmService = Device.stateService.fmService,
                presetDirection = PresetDirection.PREVIOUS)
        Device.putOperationInQueue(fmChangePresetOperation)
    }

    fun fmSharingToggle(){
        // The progress flag is the inverse of the current sharing state, so it is true when
        // sharing is about to be started and false when it is being stopped.
        view?.showFMSharingProgress(!this.isSharingModeActive())
        // FM has to be playing before sharing can be toggled, so start it first when needed
        if(!Device.stateService.fmService.isFMPlayingEveryMode){
            val fmToggleOperation = FMToggleOperation(
                    callback = FMToggleFMSharingOperationCallback())
            Device.putOperationInQueue(fmToggleOperation)

        }else{
            val fmSharingToggleOperation = FMSharingToggleOperation(
                    callback = FMSharingOperationCallback())
            Device.putOperationInQueue(fmSharingToggleOperation)
        }
    }

    private fun isSharingModeActive():Boolean = Device.stateService.fmService.isFMSharingActive

    /**
     * This runs after the FM toggle from fmSharingToggle, so sharing is only requested once FM is
     * confirmed on. If that toggle fails, the chain stops and the progress indicator is dismissed.
     */
    inner class FMToggleFMSharingOperationCallback : OperationCallback {
        override fun onSuccess() {
            val fmSharingToggleOperation = FMSharingToggleOperation(
                    callback = FMSharingOperationCallback())
            Device.putOperationInQueue(fmSharingToggleOperation)
        }
        override fun onError() {
            view?.dismissFMSharingProgress()
        }
    }

    /**
     * This is the final step of both sharing paths; the progress indicator is dismissed whether
     * the operation succeeds or fails.
     */
    inner class FMSharingOperationCallback : OperationCallback {
        override fun onSuccess() {
            view?.dismissFMSharingProgress()
        }
        override fun onError() {
            view?.dismissFMSharingProgress()
        }
    }
}
