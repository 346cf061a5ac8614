/*
 * Callbacks a presenter uses to push an equalizer profile, report a successful activation, or show
 * a device-specific activation error.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.EqualizerProfile
import com.weldetro.smartset.base.view.IBaseView

interface IAudioProfilesView : IBaseView {

    fun onAudioProfilesUpdate(equalizerProfile: EqualizerProfile)
    fun onAudioProfilesActivated()
    fun showErrorForJBLActivationIssueDevices()
}
