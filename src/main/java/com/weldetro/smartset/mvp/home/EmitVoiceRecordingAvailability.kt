/*
 * Publishes voice-recording availability as true only when the caller allows it and the device
 * supports it; for example, true and unsupported gives false.
 */
package com.weldetro.smartset.mvp.home

import com.weldetro.smartset.utils.DeviceSupportUtils

internal suspend fun emitVoiceRecordingAvailability(viewModel: HomeViewModel, isAvailable: Boolean) {
    val isSupportVoiceRecording = DeviceSupportUtils.isSupportVoiceRecording()
    val availability = isAvailable && isSupportVoiceRecording
    viewModel.isVoiceRecordingAvailable.emit(availability)
}
