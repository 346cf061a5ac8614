/*
 * Activates JBL audio profiles. activateJBL(key) builds request parameters from the key and the
 * connected device, and the repository call runs in a coroutine. A successful response is turned
 * into key bytes, which are queued to the device as an operation. Failures are sorted into
 * activation errors and network errors for the view. While subscribed, every equalizer profiles
 * update re-decides which profile layout the view should show.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.data.utils.toByteArray
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.EqualizerProfilesService
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.models.jbl.JblActivation
import com.weldetro.smartset.domain.models.jbl.JblActivationError
import com.weldetro.smartset.domain.models.jbl.JblActivationParam
import com.weldetro.smartset.domain.repository.network.jbl.JblActivationRepository
import com.weldetro.smartset.mvp.settings.audio_profiles.ActivatedProfile
import com.weldetro.smartset.operations.settings.ActivateJBLProfileOperation
import com.weldetro.smartset.utils.DeviceSupportUtils

import kotlinx.coroutines.launch

class JBLActivationPresenter(private val activationRepository: JblActivationRepository) :
    BasePresenter<JBLActivationView>() {

    /**
     * Holds the parameters of the last activateJBL(key) call and stays null until then; the
     * no-argument activateJBL reuses them.
     */
    private var activationParam: JblActivationParam? = null

    /**
     * Ignores the emitted value and re-reads Device.equalizerProfilesService when choosing the
     * layout.
     */
    private val equalizerProfilesObserver = Observer<EqualizerProfilesService?> {
        updateProfilesViews()
    }

    /**
     * Picks the layout from two flags. With Cardo+JBL support, Rockford profiles give ROCKFORD_JBL
     * and no Rockford profiles give CARDO_JBL. Without that support, activated JBL gives JBL_ONLY
     * and anything else gives NOT_ACTIVATED.
     */
    fun updateProfilesViews() {
        if (Device.equalizerProfilesService.supportsCardoAndJBLProfiles) {
            if (Device.equalizerProfilesService.hasRockFordProfiles()) {
                view?.setupProfilesView(ActivatedProfile.ROCKFORD_JBL)
            } else {
                view?.setupProfilesView(ActivatedProfile.CARDO_JBL)
            }
        } else {
            if (Device.equalizerProfilesService.isJBLProfilesActivated) {
                view?.setupProfilesView(ActivatedProfile.JBL_ONLY)
            } else {
                view?.setupProfilesView(ActivatedProfile.NOT_ACTIVATED)
            }
        }
    }

    /*
        This function is invoked when response from server is got
         */
    fun activateAudioProfileOnTheDevice(encodedKeyBytes: Array<Byte>) {
        // The operation runs only when the device queue reaches it, and its outcome arrives
        // through the callback rather than being returned.
        val operation = ActivateJBLProfileOperation(
            encodedKeyBytes,
            object : OperationCallback {
                override fun onSuccess() {
                    //send callback to the view
                    view?.onAudioProfilesActivated()
                }

                // Only device types in the Freecom JBL activation problem family get an error
                // shown; other device types fail silently here.
                override fun onError() {
                    //show activation issue error for Freecom devices
                    val freecomIssue =
                        getDeviceType() in DeviceSupportUtils.freecomJBLActivationProblemFamily
                    if (freecomIssue) view?.showErrorForJBLActivationIssueDevices()
                }
            })
        Device.putOperationInQueue(operation)
    }

    /**
     * Falls back to an empty string when the device has no serial number.
     */
    fun getDeviceSerialNumber(): String = Device.deviceConfigsService.serialNumber ?: ""

    fun getDeviceFirmwareVersion(): FirmwareVersion = Device.deviceConfigsService.publicHSVersion

    fun isCardoProfileChosen(): Boolean =
        Device.equalizerProfilesService.equalizerProfile?.type == AudioProfile.ProfileType.CARDO

    fun isCaip9(): Boolean = Device.caipType == CAIPType.CAIP9

    override fun subscribeToUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.subscribeToLiveData(
            equalizerProfilesObserver
        )
    }

    override fun unsubscribeFromUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.unsubscribeFromLiveData(
            equalizerProfilesObserver
        )
    }

    /**
     * Resends the request with the parameters from the last activateJBL(key) call, and does
     * nothing if that was never called.
     */
    fun activateJBL() {
        activateJBLProfiles()
    }

    fun activateJBL(key: String) {
        // Built from the current device state on each call, so a later no-argument call sends
        // these same values.
        activationParam = JblActivationParam(
            isCaip9(),
            key,
            getDeviceSerialNumber(),
            getDeviceFirmwareVersion().toDouble()
        )

        activateJBLProfiles()
    }

    /**
     * Runs in this presenter's coroutine scope. A null activationParam skips the request, and a
     * result that is neither Success nor Failure is ignored.
     */
    private fun activateJBLProfiles() = launch {
        activationParam?.let { param ->
            val activationResponse = activationRepository.activateJblProfiles(param)

            if (activationResponse is Result.Success) {
                consumeActivationResponse(activationResponse.data)
            } else if (activationResponse is Result.Failure) {
                consumeActivationError(activationResponse.data)
            }
        }
    }

    private fun consumeActivationResponse(activationResponse: JblActivation?) {
        // If the response or its byte conversion is null, nothing is queued and the view is not
        // told.
        val jblActivation = activationResponse?.toByteArray()
        jblActivation?.let(::activateAudioProfileOnTheDevice)
    }

    private fun consumeActivationError(activationError: Error?) {
        // A ResponseError whose data is not a JblActivationError is dropped. NetworkError and
        // GenericError both go to onNetworkFailed, and a null or other error shows nothing.
        if (activationError is Error.ResponseError) {
            when (activationError.data) {
                is JblActivationError -> view?.onActivationFailed(activationError.data as JblActivationError)
            }
        } else if (activationError is Error.NetworkError) {
            view?.onNetworkFailed(activationError.ex)
        } else if (activationError is Error.GenericError) {
            view?.onNetworkFailed(activationError.ex)
        }
    }
}
