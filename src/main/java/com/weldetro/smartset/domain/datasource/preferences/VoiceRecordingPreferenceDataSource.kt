/*
 * Holds voice recording preferences: an appearance flag that can be observed as a StateFlow,
 * one-shot onboarding and announcement markers, a nullable saved Announcement and an availability
 * check.
 */
package com.weldetro.smartset.domain.datasource.preferences

import com.weldetro.smartset.domain.models.announcement.Announcement
import kotlinx.coroutines.flow.StateFlow

interface VoiceRecordingPreferenceDataSource{

    fun setVoiceRecordingAppearance(show: Boolean)
    fun getVoiceRecordingStateFlow(): StateFlow<Boolean>
    fun isOnBoardingShouldBeShown() : Boolean
    fun getAnnouncement(): Announcement?
    fun saveAnnouncement(announcement: Announcement)
    fun setOnBoardingWasShown()
    fun isShouldAnnounced(): Boolean
    fun setWasAnnounced()
    fun isVoiceRecordingAvailable(): Boolean
}
