/*
 * A presenter that watches device configuration and paid-feature live data and turns switch
 * toggles into queued device operations. Configuration updates carry the enabled state to the
 * view, and paid-feature updates decide whether the switch shows as locked. A toggle first passes
 * the lock check, then queues an operation chosen by whether ASR configuration is supported, logs
 * an analytics event and updates the view's sensitivity state. subscribeToUpdates and
 * unsubscribeFromUpdates register and remove the same observer fields.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.operations.settings.SetASRAndVOXParamsOperation
import com.weldetro.smartset.operations.settings.SetVOXActivityParamOperation
import com.weldetro.smartset.utils.DeviceSupportUtils

class VoiceControlSwitcherPresenter : BasePresenter<IVoiceControlSwitcherView>() {

    companion object {
        fun createPresenter() =
            VoiceControlSwitcherPresenter()
    }

    /**
     * Kept as a field so that the identical instance can be removed on unsubscribe. A null event,
     * or a null enabled state, is ignored.
     */
    private val headsetConfigParamsObserver: Observer<DeviceConfigsService?> =
        Observer { event ->
            val isEnable = event?.isVoiceControlEnabled() ?: return@Observer
            view?.updateVoiceControlValue(isEnable)
        }

    /**
     * Events with no paid-feature list are ignored, which leaves the lock icon as it was.
     */
    private val devicePaidFeaturesObserver: Observer<PaidFeaturesConfigService?> =
        Observer { event ->
            val paidFeature = event?.paidFeatures ?: return@Observer
            enableFeatures(paidFeature)
        }

    private fun isAsrConfigSupported(): Boolean = Device.deviceConfigsService.isAsrConfigSupport()

    /**
     * Reads the service's current list directly rather than the last observed event.
     */
    private fun hasVoiceControlFeature(): Boolean =
        Device.paidFeaturesConfigService.paidFeatures.contains(PaidFeature.ASR)

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(
            headsetConfigParamsObserver
        )

        Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(devicePaidFeaturesObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(
            headsetConfigParamsObserver
        )

        Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(
            devicePaidFeaturesObserver
        )
    }

    fun voiceControlChecked(checked: Boolean) {
        // The lock rule applies only to Packtalk custom devices that lack the ASR feature. For
        // these, nothing is sent to the device; the user sees the unlock dialog and the switch is
        // forced off.
        if(DeviceSupportUtils.isPacktalkCustom() && !hasVoiceControlFeature()) {
            view?.showUnlockFeatureDialog()
            view?.setVoiceControlSwitchChecked(false)
            return
        }
        enableVoiceControl(checked)
    }

    private fun enableVoiceControl(enabled: Boolean) {
        // Devices with ASR configuration support get a combined ASR and VOX operation, and all
        // others get the VOX activity operation alone.
        if (isAsrConfigSupported()) {
            sendVoxAndAsrToDevice(enabled)
        } else {
            sendVoxActivity(enabled)
        }
        view?.enableVoiceSensitivity(enabled)
    }

    private fun sendVoxAndAsrToDevice(isEnable: Boolean) {
        // The local speechless ASR flag is updated before the operation is queued. The operation
        // receives the same value for both of its arguments.
        Device.deviceConfigsService.isASRSpeechlessConfigEnable = isEnable
        Device.putOperationInQueue(SetASRAndVOXParamsOperation(isEnable, isEnable))
        Device.analyticsService.sendDeviceEvent("settings_voice_ctrl_change", isEnable.toString())
    }

    private fun sendVoxActivity(isEnable: Boolean) {
        Device.putOperationInQueue(SetVOXActivityParamOperation(isEnable))
        Device.analyticsService.sendDeviceEvent("settings_voice_ctrl_change", isEnable.toString())
    }

    /**
     * On a Packtalk custom device, the list [ASR] gives locked false and an empty list gives
     * locked true. On any other device, locked is false regardless of the list.
     */
    private fun enableFeatures(paidFeature: List<PaidFeature>){
        val locked = if(DeviceSupportUtils.isPacktalkCustom()){
            !paidFeature.contains(PaidFeature.ASR)
        } else {
            false
        }

        view?.lockVoiceControlSwitch(locked)
    }
}
