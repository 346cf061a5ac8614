/*
 * Callbacks a music service sends to its host: track, cover, seek, progress and play state
 * updates, plus one method for each Spotify connection outcome or error.
 */
package com.weldetro.smartset.mvp.quick_access.audio

import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import com.weldetro.smartset.domain.models.music.AudioTrack

interface MusicServiceListener {
    fun connectToSpotify(show: Boolean)
    fun updateSongInfo(track: AudioTrack)
    fun checkIfUserCanSeek(canSeek: Boolean)
    fun updatePlayButtonState(state: PlayButtonState)
    fun updateCoverImage(bitmap: Bitmap)
    fun updateProgressDurationInfo(position: Long)
    fun accessToMusicPlayerGranted()
    fun cantStartOtherPlayer()
    fun accessToMusicPlayerDenied()
    fun couldNotFindSpotifyApp()
    fun notSupportedSpotifyVersion()
    fun userIsNotLoggedIn()
    fun undefinedConnectionError()
    fun userIsOffline()
    fun updateUserCantSkipNext()
    fun updateUserCantSkipPrev()
    fun musicSourceConnected()
    /**
     * Binding is routed through the implementer, and unbindService must receive the same
     * ServiceConnection instance that was passed here.
     */
    fun bindService(intent: Intent, connection: ServiceConnection, flags: Int)
    fun unbindService(connection: ServiceConnection)
}
