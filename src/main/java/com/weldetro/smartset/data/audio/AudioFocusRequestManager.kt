/*
 * Requests and releases audio focus on the system AudioManager for a listener the caller supplies.
 * The two request methods differ only in the focus gain they pass to the shared helper: full gain,
 * or transient gain that lets other audio lower its volume. The helper stores each request it
 * builds before sending it, and abandonAudioFocus releases and then clears that stored request.
 */
package com.weldetro.smartset.data.audio

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK

import com.weldetro.smartset.domain.managers.audio.AudioFocusManager

class AudioFocusRequestManager(val context: Context) : AudioFocusManager {

    /**
     * Null if the service is not an AudioManager; the methods then do nothing.
     */
    private val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /**
     * The last granted-or-pending request, kept so that abandonAudioFocus releases that same one.
     */
    private var focusRequest: AudioFocusRequest? = null

    override fun requestAudioFocus(
        listener: AudioManager.OnAudioFocusChangeListener
    ) {
        request(AUDIOFOCUS_GAIN, listener)
    }

    override fun requestAudioFocusDuckOther(listener: AudioManager.OnAudioFocusChangeListener) {
        request(AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, listener)
    }

    override fun abandonAudioFocus() {
        focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
        // Cleared even when the AudioManager is null, so a second abandon call finds nothing
        // stored and does nothing.
        focusRequest = null
    }

    /**
     * Each call builds a new request and replaces the stored one, so after two requests only the
     * later one is released.
     */
    private fun request(focusGain: Int, listener: AudioManager.OnAudioFocusChangeListener) {
        val request = AudioFocusRequest.Builder(focusGain)
            .setOnAudioFocusChangeListener(listener).build()
        focusRequest = request
        audioManager?.requestAudioFocus(request)
    }
}
