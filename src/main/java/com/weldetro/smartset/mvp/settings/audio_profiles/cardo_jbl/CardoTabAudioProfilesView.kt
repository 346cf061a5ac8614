/*
 * Receives the supported audio profiles and the current one, either of which may be null.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.AudioProfile

interface CardoTabAudioProfilesView : IBaseView {

    fun updateAudioProfiles(profiles: List<AudioProfile>?, profile: AudioProfile?)

}
