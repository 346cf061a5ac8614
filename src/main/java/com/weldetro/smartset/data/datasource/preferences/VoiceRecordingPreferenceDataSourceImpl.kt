/*
 * Persists voice-recording UI flags and the last announcement in SharedPreferences, and mirrors
 * the availability flag in a StateFlow so observers see changes made through this class. The flow
 * is seeded from storage when the instance is built, and setVoiceRecordingAppearance writes
 * storage and flow together to keep them equal. The onboarding and announced flags start as true
 * and their setters only ever store false, so each works as a one-way switch. The announcement is
 * stored as Gson JSON of its body form.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences

import com.weldetro.smartset.data.mapping.announcement.toBody
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource
import com.weldetro.smartset.domain.models.announcement.Announcement
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set
import com.google.gson.Gson

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val KEY_VOICE_RECORDING_APPEARANCE = "key-voice-recording-appearance"

private const val KEY_VOICE_RECORDING_ONBOARDING = "key-voice-recording-onboarding"

private const val KEY_VOICE_RECORDING_ANNOUNCEMENT_INFO = "key.vr-announcement-info"

private const val KEY_VOICE_RECORDING_ANNOUNCED = "key-voice-recording-announced"

class VoiceRecordingPreferenceDataSourceImpl(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : VoiceRecordingPreferenceDataSource {

    /**
     * Seeded once at construction, so a value written to the same key by anything other than
     * setVoiceRecordingAppearance never reaches collectors.
     */
    private val voiceRecordingAvailableFlow: MutableStateFlow<Boolean> = MutableStateFlow(isVoiceRecordingAvailable())

    override fun isVoiceRecordingAvailable(): Boolean {
        return preferences[KEY_VOICE_RECORDING_APPEARANCE, true]
    }

    override fun setVoiceRecordingAppearance(show: Boolean) {
        preferences[KEY_VOICE_RECORDING_APPEARANCE] = show
        // Updating the flow right after the write keeps isVoiceRecordingAvailable and collectors
        // in agreement.
        voiceRecordingAvailableFlow.value = show
    }

    override fun getVoiceRecordingStateFlow(): StateFlow<Boolean> {
        // A read-only view, so callers cannot change the value without also going through the
        // stored preference.
        return voiceRecordingAvailableFlow.asStateFlow()
    }

    override fun isOnBoardingShouldBeShown(): Boolean {
        return preferences[KEY_VOICE_RECORDING_ONBOARDING, true]
    }

    override fun setOnBoardingWasShown() {
        preferences[KEY_VOICE_RECORDING_ONBOARDING] = false
    }

    override fun isShouldAnnounced(): Boolean {
        return preferences[KEY_VOICE_RECORDING_ANNOUNCED, true]
    }

    override fun setWasAnnounced() {
        preferences[KEY_VOICE_RECORDING_ANNOUNCED] = false
    }

    override fun saveAnnouncement(announcement: Announcement) {
        preferences[KEY_VOICE_RECORDING_ANNOUNCEMENT_INFO] = gson.toJson(announcement.toBody())
    }

    override fun getAnnouncement(): Announcement? {
        return gson.fromJson(
            preferences[KEY_VOICE_RECORDING_ANNOUNCEMENT_INFO, ""],
            Announcement::class.java
        )
    }
}
