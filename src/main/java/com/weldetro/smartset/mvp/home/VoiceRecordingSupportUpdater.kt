/*
 * Wraps the view model's voice-recording support update as an operator invoke, so instances are
 * called like functions.
 */
package com.weldetro.smartset.mvp.home

internal class VoiceRecordingSupportUpdater(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(isAvailable: Boolean) {
        viewModel.updateVoiceRecordingSupport(isAvailable)
    }
}
