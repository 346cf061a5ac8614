/*
 * Holds the onboarding state and turns user actions into one-shot navigation requests. loadVideoId
 * fetches the voice-recording feature and publishes it on a state flow. openQuickTutorialScreen
 * reads that flow's current value, so no tutorial request is sent until a load has succeeded.
 * Navigation requests go through a channel, and each send is launched in the view-model scope so
 * callers never suspend.
 */
package com.weldetro.smartset.mvp.voice_recording.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource
import com.weldetro.smartset.domain.models.device_feature.DeviceFeature
import com.weldetro.smartset.domain.models.device_feature.Feature
import com.weldetro.smartset.domain.repository.network.voice_recording.DeviceFeatureRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class VoiceRecOnBoardingViewModel(
    private val voiceRecordingPreference: VoiceRecordingPreferenceDataSource,
    private val deviceFeatureRepository: DeviceFeatureRepository
) : ViewModel() {

    private val _voiceRecordingFeature = MutableStateFlow<DeviceFeature?>(null)
    val voiceRecordingFeature: StateFlow<DeviceFeature?> = _voiceRecordingFeature.asStateFlow()

    fun setVoiceRecOnboardingWasShowed() {
        voiceRecordingPreference.setOnBoardingWasShown()
    }

    fun loadVideoId(): Job = viewModelScope.launch {
        val result = deviceFeatureRepository.getFeatureInfo(Feature.VOICE_RECORDING)
        // A failed result is ignored, which leaves the feature null and the tutorial unavailable.
        if (result is Result.Success) {
            _voiceRecordingFeature.emit(result.data)
        }
    }

    /**
     * A channel rather than a state flow, so each request reaches one collector once and is not
     * replayed as state.
     */
    private val _navigationRequest = Channel<VoiceRecOnBoardingNavigation>()
    val navigationRequest: Flow<VoiceRecOnBoardingNavigation> = _navigationRequest.receiveAsFlow()

    fun getStartedClicked(actionAfterOnBoardingInt: Int) {
        // The launch action arrives as an enum ordinal; any other value, including NONE's, leads
        // to Exit.
        if (actionAfterOnBoardingInt == ActionAfterOnBoarding.VOICE_RECORDING.ordinal) {
            emit(VoiceRecOnBoardingNavigation.VoiceRecordingScreen)
        } else {
            emit(VoiceRecOnBoardingNavigation.Exit)
        }
    }

    fun openQuickTutorialScreen() {
        val videoId = voiceRecordingFeature.value?.videoId
        if (videoId != null) {
            emit(VoiceRecOnBoardingNavigation.QuickTutorialScreen(videoId))
        }
    }

    /**
     * The unbuffered channel's send suspends until the activity collects, which is why it runs in
     * a launched coroutine.
     */
    private fun emit(navigation: VoiceRecOnBoardingNavigation): Job =
        viewModelScope.launch { _navigationRequest.send(navigation) }
}
