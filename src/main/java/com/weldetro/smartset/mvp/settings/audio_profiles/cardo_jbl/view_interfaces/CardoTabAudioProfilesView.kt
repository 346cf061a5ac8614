/*
 * Receives an audio profile list and the current profile for a tab view; either may be null.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.view_interfaces

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.AudioProfile

interface CardoTabAudioProfilesView: IBaseView {
    fun updateAudioProfiles(profiles: List<AudioProfile>?, current: AudioProfile?)
}
