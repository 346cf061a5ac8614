package com.weldetro.smartset.data.audio

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN

import com.weldetro.smartset.domain.managers.audio.AudioFocusManager

class AudioFocusRequestManagerAPI26(val context: Context) : AudioFocusManager {

    /**
     * Null if the service is not an AudioManager; both methods then do nothing.
     */
    private val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    override fun requestAudioFocus(
        listener: AudioManager.OnAudioFocusChangeListener
    ) {
        audioManager?.requestAudioFocus(
            AudioFocusRequest.Builder(AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(listener).build()
        )
    }

    override fun abandonAudioFocus(listener: AudioManager.OnAudioFocusChangeListener) {
        // A new request is built here, so pass the same listener that was given to
        // requestAudioFocus.
        audioManager?.abandonAudioFocusRequest(
            AudioFocusRequest.Builder(AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(listener).build()
        )
    }
}
