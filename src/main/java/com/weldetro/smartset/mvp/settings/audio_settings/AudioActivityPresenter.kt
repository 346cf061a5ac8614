/*
 * Drives the audio settings screen in both directions. While subscribed, one observer on the
 * device configs data holder decodes each configs snapshot with the Status and AGCStatus tables
 * that match the connected headset's CAIP type, then tells the view which values to show and which
 * sections to reveal. User changes come back through the set methods, each of which queues a
 * device operation on Device and then reports an analytics event; the ASR setter also stores the
 * chosen threshold per language. No view updates arrive until subscribeToUpdates registers the
 * observer, and unsubscribeFromUpdates removes that same instance.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.AGCSensitivity
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Sensitivity
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.operations.settings.SetAGCStatusParamOperation
import com.weldetro.smartset.operations.settings.SetASRThresholdParamOperation
import com.weldetro.smartset.operations.settings.SetParallelAudioMixParamOperation
import com.weldetro.smartset.operations.settings.SetVOXSensitivityParamOperation
import com.weldetro.smartset.utils.ASRThresholdPreferencesUtils
import com.weldetro.smartset.utils.DeviceSupportUtils

class AudioActivityPresenter: BasePresenter<IAudioActivityView>() {

    companion object {
        fun createPresenter():AudioActivityPresenter{
            return AudioActivityPresenter()
        }
    }

    /**
     * Held in a field so the same instance goes to both subscribe and unsubscribe. Null snapshots
     * are ignored, and every view call uses view?. so updates are dropped while no view is
     * attached.
     */
    private val headsetConfigParamsObserver = Observer<DeviceConfigsService?> { headsetConfigParams ->
        headsetConfigParams?.let {
            // CAIP9 and non-CAIP9 headsets report the VOX index in different fields with different
            // numbering, so each is decoded with its own table; for example raw 0 becomes MEDIUM
            // on CAIP9 but LOW otherwise.
            if (Device.caipType == CAIPType.CAIP9) {
                headsetConfigParams.voxSensitivity?.sensitivityIndex9?.let {
                    val sensitivity = Status.from9(it.toInt())
                    sensitivity?.let { view?.updateVOXSensetivityIndex(it) }
                }
            } else {
                headsetConfigParams.voxSensitivity?.sensitivityIndex64?.let {
                    val sensitivity = Status.from64(it.toInt())
                    sensitivity?.let { view?.updateVOXSensetivityIndex(it) }
                }
            }
            headsetConfigParams.isParallelAudioConfigEnable?.let { isEnable ->
                view?.updateParallelAudioConfig(isEnable)
            }
            // Same split for automatic gain control: raw 0 is MEDIUM on CAIP9 but OFF on other
            // types.
            headsetConfigParams.agcSensetivityStatus?.let { sensitivityStatus ->
                val status = if (Device.caipType == CAIPType.CAIP9) AGCStatus.from9(
                    sensitivityStatus.sensitivityIndex9.toInt()
                ) else AGCStatus.from64(
                    sensitivityStatus.sensitivityIndex64.toInt()
                )
                status?.let {
                    view?.updateAGCValue(
                        it
                    )
                }
            }

            // Show/hide advanced audio settings section
            val isDeviceSupportHFPTXMix = Device.deviceConfigsService.isDeviceSupportHFPMix()
            val isBluetoothICInstalled = headsetConfigParams.deviceCapabilitiesService.isBluetoothICSupport
            val reverseLRSpeakerValue = headsetConfigParams.reverseLeftRightSpeakerValue
            val isSupportReverseSpeaker =
                reverseLRSpeakerValue != ReverseLRSpeakersConfig.LRSpeakerValue.NOT_SUPPORTED
            val isSupportNoiseMuteGate =
                headsetConfigParams.noiseGateActivationConfig != NoiseGateActivationConfig.NoiseGateStatus.NOT_SUPPORTED
            // The section appears if any one of the four capabilities is present, but never on
            // lazerVeloVox regardless of them.
            val isShowAdvancedAudioSettingsSection =
                (isDeviceSupportHFPTXMix || isBluetoothICInstalled || isSupportReverseSpeaker || isSupportNoiseMuteGate) && getDeviceType() != DeviceType.lazerVeloVox
            view?.showAdvancedAudioSettingsIfEnabled(isShowAdvancedAudioSettingsSection)

            //Show hide VAD Licence logic
            view?.showVADLicenceLogic(isCSLNXTVADLicence())

            //Show hide voice recognition section
            val isShowVoiceRecognitionSection = headsetConfigParams.getASRSensitivityEnabled()
            view?.showHideVoiceRecognitionSection(isShowVoiceRecognitionSection)

            //Set ASR threshold
            val aSRThresholdService = headsetConfigParams.asrThresholdService
            // The device holds the raw end-detect threshold; the slider gets its 0–4 index, so 150
            // becomes 2 and an unlisted value becomes 3.
            view?.updateSliderWithASRSensValue(
                ASRSensValue.convertAsrSensValue(
                    aSRThresholdService.endDetectValue
                )
            )

            // Toggle audio mixing section
            view?.toggleAudioMixingSection(headsetConfigParams.supportsAudioMixing)

            // Toggle automatic volume section
            view?.toggleAutomaticVolumeSection(headsetConfigParams.supportsAutomaticVolume && !DeviceSupportUtils.isLazer())

            // Toggle microphone sensitivity and voice control sections
            view?.toggleMicrophoneSensitivitySection(getDeviceType() != DeviceType.lazerVeloVox)
            // Voice control and the freecom one layout are updated only when the configs carry a
            // device type; otherwise both keep their previous state.
            headsetConfigParams.deviceType?.let { deviceType ->
                view?.toggleVoiceControlSection(
                    headsetConfigParams.supportsVoiceControl,
                    deviceType
                )

                view?.updateUIForFreecomOneFamily(
                    DeviceTypeFamily.freecomOneFamily.contains(deviceType)
                )
            }


        }
    }

    /**
     * Queues the operation on Device and logs the new state as "true" or "false"; analytics is
     * skipped when no analytics service is set.
     */
    fun setAudioMixingValueToDevice(isEnabled: Boolean){
        Device.putOperationInQueue(SetParallelAudioMixParamOperation(isEnabled))
        Device.analyticsService?.sendDeviceEvent(
            "settings_audio_mixing_change",
            isEnabled.toString()
        )
    }

    /**
     * Boolean overload that switches automatic gain control; setAGCConfigValueToDevicee passes a
     * UI index to the Int overload instead.
     */
    fun setAGCConfigValueToDevice(isEnabled: Boolean){
        Device.putOperationInQueue(SetAGCStatusParamOperation(isEnabled))

        Device.analyticsService?.sendDeviceEvent(
            "settings_auto_vol_change",
            isEnabled.toString()
        )
    }

    /**
     * value is a UI index: it is sent as is, and Sensitivity.fromUIIndex turns it into the
     * lowercase level name for analytics.
     */
    fun setVoxSensitivityValueToDevice(value: Int){
        Device.putOperationInQueue(SetVOXSensitivityParamOperation(value))


        Device.analyticsService?.sendDeviceEvent(
            "settings_mic_sensit_change",
            Sensitivity.fromUIIndex(value).toString().lowercase()
        )
    }

    /**
     * Same pattern as setVoxSensitivityValueToDevice, with AGCSensitivity naming the UI index for
     * analytics.
     */
    fun setAGCConfigValueToDevicee(value: Int){
        Device.putOperationInQueue(SetAGCStatusParamOperation(value))

        Device.analyticsService?.sendDeviceEvent(
            "settings_auto_vol_sensit_change",
            AGCSensitivity.fromUIIndex(value).toString().lowercase()
        )
    }

    /**
     * Takes the slider index 0–4 and converts it to a device threshold before storing and sending,
     * so 1 becomes 200 on CAIP9 and 210 otherwise. The value is saved for the current language
     * only when one is known, but it is queued to the device either way.
     */
    fun setASRSensitivityConfigValueToDevice(value: Int, context: Context){
        //Convert UI index to device value
        val convertedValue = ASRSensValue.convertToAsrSensValue(value, Device.caipType)
        //Save value to specific language
        val currentASRSpeakerLanguage = getConfigs().currentLanguage
        currentASRSpeakerLanguage?.let { ASRThresholdPreferencesUtils.savetASRValue(context, it, convertedValue) }

        //Set current value to device
        Device.putOperationInQueue(SetASRThresholdParamOperation(convertedValue))

        //Analytics
        Device.analyticsService?.sendDeviceEvent(
            "settings_voice_recog_sensit_change",
            convertIndexToValueName(value)
        )
    }

    fun isASRConfigEnabled(): Boolean {
        return Device.deviceConfigsService.isAsrConfigEnabled()
    }

    /**
     * True only when both the firmware check and the device configs report ASR support.
     */
    fun checkFirmwareSupportASR(): Boolean{
            return Device.deviceConfigsService.checkFirmwareSupportASR() && Device.deviceConfigsService.isAsrConfigSupport()
    }

    /**
     * Analytics names for the slider indexes; anything outside 0–4 is logged as mediumHigh, the
     * same level that ASRSensValue falls back to with index 3.
     */
    private fun convertIndexToValueName(index: Int): String {
        return when (index) {
            0 -> "low"
            1 -> "mediumLow"
            2 -> "medium"
            3 -> "mediumHigh"
            4 -> "high"
            else -> "mediumHigh"
        }
    }

    fun isCSLNXTVADLicence(): Boolean{
        return Device.deviceConfigsService.deviceCapabilitiesService.isCSLNXTVADLicence
    }

    private fun getConfigs() = Device.deviceConfigsService

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

}
