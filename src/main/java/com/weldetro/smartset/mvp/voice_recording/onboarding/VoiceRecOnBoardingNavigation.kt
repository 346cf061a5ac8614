/*
 * Navigation requests the onboarding view model sends to its activity; only the tutorial request
 * carries data, its video id.
 */
package com.weldetro.smartset.mvp.voice_recording.onboarding

sealed class VoiceRecOnBoardingNavigation {
    object Exit : VoiceRecOnBoardingNavigation()
    object VoiceRecordingScreen : VoiceRecOnBoardingNavigation()
    class QuickTutorialScreen(val videoId: String) : VoiceRecOnBoardingNavigation()
}
