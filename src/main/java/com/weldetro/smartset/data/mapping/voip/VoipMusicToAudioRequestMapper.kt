/*
 * Maps a Bluetooth VoIP music action to the AudioRequest that the audio service handles.
 */
package com.weldetro.smartset.data.mapping.voip

import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipMusicAction
import com.weldetro.smartset.services.AudioRequest

/**
 * Pause, resume, stop and start all collapse into the single PLAY_PAUSE toggle. Any other action
 * gives null, meaning no request.
 */
fun VoipMusicAction.toAudioRequest(): AudioRequest? = when (this) {
    VoipMusicAction.PAUSE,
    VoipMusicAction.RESUME,
    VoipMusicAction.STOP,
    VoipMusicAction.START -> AudioRequest.PLAY_PAUSE

    VoipMusicAction.NEXT_TRACK -> AudioRequest.NEXT
    VoipMusicAction.PREV_TRACK -> AudioRequest.PREVIOUS

    else -> null
}
