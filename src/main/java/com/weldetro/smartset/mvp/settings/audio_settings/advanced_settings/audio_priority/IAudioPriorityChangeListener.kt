package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

/**
 * Told by the audio priority list when the user picks a priority.
 */
interface IAudioPriorityChangeListener {
    fun onAudioPriorityChanged(priority: AudioPriority)
}
