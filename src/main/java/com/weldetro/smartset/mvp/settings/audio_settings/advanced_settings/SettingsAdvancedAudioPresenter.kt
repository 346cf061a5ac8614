/*
 * Turns each headset configuration update into calls on the advanced audio view, and turns each
 * switch change from the view into a queued write operation on Device. subscribeToUpdates and
 * unsubscribeFromUpdates pass the same observer field, which lets the unsubscribe call find and
 * remove it. Noise gate, reverse speaker and DMC AGC changes also send an analytics event when an
 * analytics service is present.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.settings.SetDMCAGCParamOperation
import com.weldetro.smartset.operations.settings.SetHFPMixStatusParamOperation
import com.weldetro.smartset.operations.settings.SetNoiseGateStatusParamOperation
import com.weldetro.smartset.operations.settings.SetReverseLeftRightParamOperation
import com.weldetro.smartset.utils.DeviceSupportUtils

class SettingsAdvancedAudioPresenter : BasePresenter<ISettingsAdvanceAudioActivityView>() {

    companion object {
        fun createPresenter() = SettingsAdvancedAudioPresenter()
    }

    /**
     * Accepts a null config: then the audio priority, noise gate and mobile mix sections are left
     * as they are, reverse speakers is only updated if the device check reports no support, and
     * DMC AGC is always reported as unsupported, which hides it.
     */
    private val headsetConfigParamsObserver = Observer<DeviceConfigsService?> { configs ->

        configs?.let {
            val isPriorityAudioSupported = it.supportsAudioPriority
            view?.showAudioPrioritySectionIfAvailable(isPriorityAudioSupported)
        }

        var reverseLeftRightState: ReverseLRSpeakersConfig.LRSpeakerValue? = configs?.reverseLeftRightSpeakerValue
        // This device check wins over the config, so a headset reporting CROSSED_OVER is still
        // shown as NOT_SUPPORTED when the check is true.
        if (DeviceSupportUtils.notSupportLRSpeaker()) {
            reverseLeftRightState = ReverseLRSpeakersConfig.LRSpeakerValue.NOT_SUPPORTED
        }
        if (reverseLeftRightState != null) {
            view?.updateReverseSpeakersState(reverseLeftRightState)
        }

        val noiseGateState: NoiseGateActivationConfig.NoiseGateStatus? = configs?.noiseGateActivationConfig
        if (noiseGateState != null) {
            view?.updateNoiseGateStatus(noiseGateState)
        }

        // Without mix support the view is not called, so the mix section keeps whatever visibility
        // it already had.
        if (configs?.isDeviceSupportHFPMix()    == true) {
            val hFPMixState: HFPMixConfig.HFPMixStatus? = configs?.hfpMixStatus
            if (hFPMixState != null) {
                view?.updateMobileChannelMixState(hFPMixState)
            }
        }

        // Null configs count as false for both flags, e.g. null gives updateDMCAGCState(false,
        // false) and the section is hidden.
        val isDMCAGCSupported = configs?.isDeviceSupportsDMCAGC() == true
        val isDMCAGCEnabled = configs?.isDMCAGCEnabled == true
        view?.updateDMCAGCState(isDMCAGCSupported, isDMCAGCEnabled)
    }

    fun changeHFPMixValue(isEnable: Boolean) {
        val status = if (isEnable) HFPMixConfig.HFPMixStatus.ENABLE else HFPMixConfig.HFPMixStatus.DISABLE

        Device.putOperationInQueue(SetHFPMixStatusParamOperation(status))
    }

    override fun subscribeToUpdates() {
        Device.deviceConfigsService
            .deviceConfigsDataHolder
            .subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService
            .deviceConfigsDataHolder
            .unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    fun changeNoiseGateStatusValue(isEnable: Boolean) {
        val status = if (isEnable) NoiseGateActivationConfig.NoiseGateStatus.ENABLE else NoiseGateActivationConfig.NoiseGateStatus.DISABLE
        Device.putOperationInQueue(SetNoiseGateStatusParamOperation(status))

        // The event value is the text true or false.
        Device.analyticsService?.sendDeviceEvent("settings_intel_noise_block_change", isEnable.toString())
    }

    fun changeReverseSpeakersValue(isEnable: Boolean) {
        // Unlike the other setters, the raw boolean goes straight into the operation.
        Device.putOperationInQueue(SetReverseLeftRightParamOperation(isEnable))

        Device.analyticsService?.sendDeviceEvent("settings_rev_speaker_change", isEnable.toString())
    }

    fun changeDMCAGCValue(isEnabled: Boolean) {
        Device.putOperationInQueue(SetDMCAGCParamOperation(isEnabled))
        Device.analyticsService?.sendDeviceEvent("settings_dmc_agc_change", isEnabled.toString())
    }
}
