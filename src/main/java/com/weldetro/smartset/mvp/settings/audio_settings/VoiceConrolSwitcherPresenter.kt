/*
 * Links a voice-control settings view to the shared Device object. It watches device config live
 * data to show the current voice-control state, and queues device operations when the user toggles
 * voice control or VOX activity, logging an analytics event each time. subscribeToUpdates and
 * unsubscribeFromUpdates must be called as a pair, because both use the same observer instance.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.settings.SetASRAndVOXParamsOperation
import com.weldetro.smartset.operations.settings.SetVOXActivityParamOperation

class VoiceConrolSwitcherPresenter : BasePresenter<IVoiceControlSwitcherView>() {


    companion object {
        fun createPresenter(): VoiceConrolSwitcherPresenter = VoiceConrolSwitcherPresenter()
    }


    /**
     * Skips the update when the config object or its voice-control value is null, so the view
     * keeps its last shown value.
     */
    private val headsetConfigParamsObserver = Observer<DeviceConfigsService?> { headsetParams ->
        headsetParams?.let { it ->
            val voiceCommandsEnable = it.isVoiceControlEnabled() ?: return@let
            view?.updateVoiceControlValue(voiceCommandsEnable)
        }
    }

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    /**
     * Turning voice control off also forces VOX activity off; turning it on keeps the stored
     * value, or false if none. For example, isEnable=false with stored true sends (false, false).
     */
    fun sendVoxAndAsrToDevice(isEnable: Boolean) {
        var voxActivityEn = Device.deviceConfigsService.voxActivityEnabled ?: false
        voxActivityEn = if (isEnable) voxActivityEn else false

        // The local config flag is updated before the device confirms the queued operation.
        Device.deviceConfigsService.isASRSpeechlessConfigEnable = isEnable
        Device.putOperationInQueue(SetASRAndVOXParamsOperation(isEnable, voxActivityEn))
        Device.analyticsService?.sendDeviceEvent("settings_voice_ctrl_change", isEnable.toString())

    }


    /**
     * Changes only VOX activity, but logs it under the same event name as the voice-control
     * switch.
     */
    fun sendVoxActivity(isEnable: Boolean) {
        Device.putOperationInQueue(SetVOXActivityParamOperation(isEnable))
        Device.analyticsService?.sendDeviceEvent("settings_voice_ctrl_change", isEnable.toString())
    }


    fun isAsrConfigSupport() = Device.deviceConfigsService.isAsrConfigSupport()
}
