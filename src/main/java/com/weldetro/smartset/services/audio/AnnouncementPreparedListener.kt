/*
 * Starts playback as soon as a MediaPlayer finishes preparing; a null player is ignored.
 */
package com.weldetro.smartset.services.audio

import android.media.MediaPlayer

object AnnouncementPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        mp?.start()
    }
}
