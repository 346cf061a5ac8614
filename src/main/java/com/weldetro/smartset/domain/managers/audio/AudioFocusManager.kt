/*
 * Requests audio focus, either normally or asking other audio to duck, and later abandons it.
 */
package com.weldetro.smartset.domain.managers.audio

import android.media.AudioManager

interface AudioFocusManager {
    fun requestAudioFocus(listener: AudioManager.OnAudioFocusChangeListener)
    fun requestAudioFocusDuckOther(listener: AudioManager.OnAudioFocusChangeListener)
    fun abandonAudioFocus()
}
