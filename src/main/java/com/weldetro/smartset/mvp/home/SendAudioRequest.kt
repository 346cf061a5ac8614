/*
 * Passes an audio request to the view model's _audioVoipRequest through its suspending send.
 */
package com.weldetro.smartset.mvp.home

import com.weldetro.smartset.services.AudioRequest

internal suspend fun sendAudioRequest(viewModel: HomeViewModel, audioRequest: AudioRequest) {
    viewModel._audioVoipRequest.send(audioRequest)
}
