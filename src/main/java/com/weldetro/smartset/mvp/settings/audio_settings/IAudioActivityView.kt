/*
 * Callbacks AudioActivityPresenter makes on the audio settings screen after each configs update:
 * decoded values to display and flags that show or hide sections.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.configs.DeviceType

interface IAudioActivityView: IBaseView {
    fun updateVOXSensetivityIndex(status: Status)
    fun updateAGCValue(status: AGCStatus)
    fun updateParallelAudioConfig(isEnable: Boolean)
    /**
     * Takes the slider index 0–4 from ASRSensValue.convertAsrSensValue, not the raw device
     * threshold.
     */
    fun updateSliderWithASRSensValue(asrSensValue: Int)
    fun showAdvancedAudioSettingsIfEnabled(isEnable: Boolean)
    fun showVADLicenceLogic(isCSLNXTVADLicence: Boolean)
    fun showHideVoiceRecognitionSection(isSupportASR: Boolean)
    fun toggleAudioMixingSection(isSupported: Boolean)
    fun toggleAutomaticVolumeSection(isSupported: Boolean)
    fun toggleMicrophoneSensitivitySection(isSupported: Boolean)
    fun toggleVoiceControlSection(isSupported: Boolean, deviceType: DeviceType)
    fun updateUIForFreecomOneFamily(isFreecomOneFamily: Boolean)
}
