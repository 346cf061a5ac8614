/*
 * Offers a single action that marks the voice recording announcement as shown, by delegating to
 * the injected preference data source.
 */
package com.weldetro.smartset.mvp.voice_recording.announcement

import androidx.lifecycle.ViewModel
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource

class VoiceRecAnnouncementViewModel(
    private val voiceRecordingPreference: VoiceRecordingPreferenceDataSource
) : ViewModel() {

    fun setVoiceRecAnnouncementWasShowed() = voiceRecordingPreference.setWasAnnounced()

}
