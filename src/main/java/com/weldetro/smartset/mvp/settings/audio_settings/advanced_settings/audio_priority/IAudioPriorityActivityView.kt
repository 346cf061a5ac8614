package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

import com.weldetro.smartset.base.view.IBaseView

/**
 * The audio priority screen as its presenter sees it.
 */
interface IAudioPriorityActivityView : IBaseView {
    fun updateDeviceAudioPriority(audioPriority: AudioPriority)
}
