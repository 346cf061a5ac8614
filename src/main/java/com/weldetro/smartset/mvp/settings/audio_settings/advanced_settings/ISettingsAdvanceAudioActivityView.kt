/*
 * Declares the callbacks the advanced audio settings presenter uses to push headset state into its
 * screen; each call shows, hides or sets one settings section.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings

import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.smartset.base.view.IBaseView

interface ISettingsAdvanceAudioActivityView : IBaseView {
    fun updateReverseSpeakersState(state: ReverseLRSpeakersConfig.LRSpeakerValue)
    fun updateNoiseGateStatus(status: NoiseGateActivationConfig.NoiseGateStatus)
    fun showAudioPrioritySectionIfAvailable(isEnabled: Boolean)
    fun updateMobileChannelMixState(state: HFPMixConfig.HFPMixStatus)
    /**
     * Takes support and state apart, since an unsupported feature hides its section.
     */
    fun updateDMCAGCState(isSupported: Boolean, isEnabled: Boolean)
}
