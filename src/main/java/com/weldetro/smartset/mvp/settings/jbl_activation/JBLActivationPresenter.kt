/*
 * Presenter that passes equalizer profile updates from the device's LiveData to the view and
 * queues a JBL activation operation built from bytes supplied by the caller. subscribeToUpdates
 * and unsubscribeFromUpdates attach and detach one shared observer instance, so they are meant to
 * be called in pairs. Operation results reach the view through an OperationCallback, and any call
 * to a null view is dropped. It also reads the raw serial number and firmware version from
 * Device.deviceConfigsService.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.EqualizerProfilesService
import com.weldetro.smartset.operations.settings.ActivateJBLProfileOperation
import com.weldetro.smartset.utils.DeviceSupportUtils

class JBLActivationPresenter : BasePresenter<IAudioProfilesView>() {

    // region Variables
    private var isNeededToUpdateUIAfterSendingRequest: Boolean? = null
    // endregion

    // region Companion object
    companion object {

        fun createPresenter(): JBLActivationPresenter {
            return JBLActivationPresenter()
        }
    }
    // endregion

    // region LiveData
    private val equalizerProfilesObserver = object : Observer<EqualizerProfilesService?> {
        override fun onChanged(equalizerProfilesService: EqualizerProfilesService?) {
            // A null service or a null profile is ignored, so the view only ever receives a
            // non-null EqualizerProfile.
            equalizerProfilesService?.equalizerProfile?.let {
                view?.onAudioProfilesUpdate(it)
            }
        }
    }
    // endregion

    // region Public methods
    fun activateAudioProfileOnTheDevice(encryptedArrayBytes: Array<Byte>)
    {
        val operation = ActivateJBLProfileOperation(encryptedArrayBytes, object : OperationCallback {
            override fun onSuccess() {
                view?.onAudioProfilesActivated()
            }
            override fun onError() {
                // Only device types in this family get an error callback; a failure on any other
                // device sends nothing to the view.
                if (DeviceSupportUtils.freecomJBLActivationProblemFamily.contains(Device.deviceConfigsService.deviceType)) {
                    view?.showErrorForJBLActivationIssueDevices()
                }
            }
        })
        // The operation runs later from the Device queue, so this method returns before the result
        // is known.
        Device.putOperationInQueue(operation)
    }

    fun getDeviceRawSerialNumber(): ByteArray
    {
        return Device.deviceConfigsService.serialNumberRaw
    }

    fun getDeviceFirmwareVersion(): Double
    {
        return Device.deviceConfigsService.publicHSVersion
    }
    // endregion

    // region Presenter life cycle
    override fun subscribeToUpdates() {
        // The same observer object is passed to unsubscribeFromLiveData, which lets that call find
        // and remove it.
        Device.equalizerProfilesService.equalizerProfilesDataHolder.subscribeToLiveData(equalizerProfilesObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.unsubscribeFromLiveData(equalizerProfilesObserver)
    }
    // endregion
}
