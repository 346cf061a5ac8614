/*
 * Declares the contract that each source returned by MusicSourceFabric implements: connecting and
 * unbinding, playback commands, playlist and position queries, audio focus, and permission checks.
 */
package com.weldetro.smartset.services

import android.content.Intent
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.mvp.music.music_source.MusicSource

interface MusicSourcesListener {

  fun connect()

  fun unbindListener()

  /**
   * MusicService drops the request and starts a permission prompt when storage permission is
   * missing.
   */
  fun sendMusicRequest(request: AudioRequest)

  fun unbindMusicService()

  fun stopMusicService()

  fun unbindAndStopMusicService()

  fun unregisterServiceBroadcast()

  fun seekTo(position: Long)

  fun getCurrentSongInfo(): AudioTrack?

  fun playSong(track: AudioTrack)

  fun setTracks(tracks: List<AudioTrack>)

  fun getCurrentSongDuration(): Long?

  fun requestFocus()

  fun isMusicPlaying(): Boolean

  /**
   * In MusicService this returns a playback position: the saved one, or the live one when the
   * saved value is -1.
   */
  fun getLastSongDuration(): Long?

  fun requestPermissionForMusicPlayer()

  fun musicIsStartedDeviceState()

  fun checkPermissionStates()

  fun logInToSpotify()

  fun trySpotifyConnectionAgain()

  fun onSpotifyActivityAuthenticationResult(resultCode: Int, intent: Intent?)

  /**
   * In MusicService, a pure check that never prompts.
   */
  fun checkIfPermissionAllowed(): Boolean

  fun getCurrentMusicSource(): MusicSource

  fun getSongsPlaylist(): List<AudioTrack>

}
