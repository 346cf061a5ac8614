/*
 * Controls whichever third-party music app is active by sending media key events through
 * AudioManager, without managing tracks itself. connect() registers a receiver for play-state
 * broadcasts from many player apps, and each broadcast pushes the current play/pause state to the
 * listener and cancels the start-failure check. sendMusicRequest starts a one-second timer that
 * refreshes the button state and, when nothing is playing, a two-second timer that reports failure
 * if playback still has not begun. Playing state comes from AudioManager.isMusicActive, also OR-ed
 * with the device state service unless DeviceSupportUtils.isLazer() is true. Track, seek, Spotify
 * and permission methods do nothing or return fixed values.
 */
package com.weldetro.smartset.services

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.CountDownTimer
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.utils.DeviceSupportUtils
import java.util.concurrent.TimeUnit

class OtherMusicPlayerService(private val activity: Activity?,
                              private var listener: MusicServiceListener?): MusicSourcesListener {

  private var musicServiceBroadcastReceiver: OtherPlayerStateBroadcastReceiver? = null
  /**
   * Construction needs a non-null activity: with a null activity the safe call yields null and the
   * cast to AudioManager throws.
   */
  private val manager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  /**
   * Shared filter that registerBroadCastReciever adds its actions to on each call.
   */
  private val intentFilter = IntentFilter()

  /**
   * Fires once, two seconds after start; the one-second tick does nothing. It is cancelled by any
   * received broadcast or by musicIsStartedDeviceState, so the listener only hears
   * cantStartOtherPlayer when neither arrived and music is still inactive.
   */
  private val startMusicDialogTimer  = object :
    CountDownTimer(TimeUnit.SECONDS.toMillis(2) , 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
      if (isMusicPlaying().not()) listener?.cantStartOtherPlayer()
      cancel()
    }
  }

  /**
   * The one-second delay gives the external player time to act on the key event before the state
   * is read.
   */
  private val updateButtonStatesTimer  = object :
    CountDownTimer(TimeUnit.SECONDS.toMillis(1) , 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
      updateMusicStates()
      cancel()
    }
  }

  /**
   * The receiver is registered before the first state push, so the button reflects what is already
   * playing by the time the listener hears the source is connected.
   */
  override fun connect() {
    registerBroadCastReciever()
    updateMusicStates()
    listener?.musicSourceConnected()
  }

  private fun registerBroadCastReciever() {
    // Each action is one player app's play-state, playback or metadata broadcast; all of them lead
    // to the same refresh, since onReceive never reads the intent.
    intentFilter.addAction("com.android.music.playstatechanged")
    intentFilter.addAction("com.htc.music.playstatechanged")
    intentFilter.addAction("fm.last.android.playstatechanged")
    intentFilter.addAction("com.sec.android.app.music.playstatechanged")
    intentFilter.addAction("com.nullsoft.winamp.playstatechanged")
    intentFilter.addAction("com.amazon.mp3.playstatechanged")
    intentFilter.addAction("com.miui.player.playstatechanged")
    intentFilter.addAction("com.real.IMP.playstatechanged")
    intentFilter.addAction("com.sonyericsson.music.playstatechanged")
    intentFilter.addAction("com.rdio.android.playstatechanged")
    intentFilter.addAction("com.samsung.sec.android.MusicPlayer.playstatechanged")
    intentFilter.addAction("com.andrew.apollo.playstatechanged")
    intentFilter.addAction("gonemad.dashclock.music.playstatechanged")
    intentFilter.addAction("com.piratemedia.musicmod.playstatechanged")
    intentFilter.addAction("com.tbig.playerpro.playstatechanged")
    intentFilter.addAction("org.abrantix.rockon.rockonnggl.playstatechanged")
    intentFilter.addAction("com.maxmpz.audioplayer.playstatechanged")
    intentFilter.addAction("com.doubleTwist.androidPlayer.playstatechanged")
    intentFilter.addAction("com.lge.music.playstatechanged")
    intentFilter.addAction("com.soundcloud.android.playback.start")
    intentFilter.addAction("com.soundcloud.android.playback.togglepause")
    intentFilter.addAction("com.soundcloud.android.playback.pause")
    intentFilter.addAction("com.spotify.music.playbackstatechanged")
    intentFilter.addAction("com.spotify.music.metadatachanged")
    intentFilter.addAction("com.spotify.music.queuechanged")
    // The receiver is created once and reused, so unregisterServiceBroadcast removes the same
    // instance that was registered.
    if (musicServiceBroadcastReceiver == null) {
      musicServiceBroadcastReceiver = OtherPlayerStateBroadcastReceiver()
    }
    // Exported, since the play state broadcasts come from other apps' players
    activity?.let {
      ContextCompat.registerReceiver(
        it,
        musicServiceBroadcastReceiver!!,
        intentFilter,
        ContextCompat.RECEIVER_EXPORTED
      )
    }
  }

  override fun unbindMusicService() {
  }

  override fun unbindListener() {
    listener = null
  }

  override fun stopMusicService() {
  }

  /**
   * Playing state is checked before the key is sent. Example: paused, PLAY_PAUSE arrives, both
   * timers start, a PLAY key goes out; if two seconds later music is still inactive and no
   * broadcast came, cantStartOtherPlayer is called.
   */
  override fun sendMusicRequest(request: AudioRequest) {
    updateButtonStatesTimer.start()
    if (!isMusicPlaying()) {
      startMusicDialogTimer.start()
    }
    when (request) {
      AudioRequest.PLAY_PAUSE -> playPauseMusic()
      AudioRequest.PREVIOUS -> previousTrack()
      AudioRequest.NEXT -> nextTrack()
    }
  }

  private fun playPauseMusic() {
    // Sends an explicit PAUSE or PLAY chosen from the current state rather than a toggle key.
    val eventCode = if (isMusicPlaying()) KeyEvent.KEYCODE_MEDIA_PAUSE else KeyEvent.KEYCODE_MEDIA_PLAY
    // A down then an up event make one full key press for the receiving player.
    val keyDown = KeyEvent(KeyEvent.ACTION_DOWN, eventCode)
    manager.dispatchMediaKeyEvent(keyDown)
    val keyUp = KeyEvent(KeyEvent.ACTION_UP, eventCode)
    manager.dispatchMediaKeyEvent(keyUp)
  }

  private fun nextTrack() {
    // With nothing playing, next and previous start playback instead of skipping.
    if (isMusicPlaying()) {
      val keyDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)
      manager.dispatchMediaKeyEvent(keyDown)
      val keyUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)
      manager.dispatchMediaKeyEvent(keyUp)
    } else {
      playPauseMusic()
    }
  }

  private fun previousTrack() {
    if (isMusicPlaying()) {
      val keyDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
      manager.dispatchMediaKeyEvent(keyDown)
      val keyUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
      manager.dispatchMediaKeyEvent(keyUp)
    } else {
      playPauseMusic()
    }
  }

  override fun unbindAndStopMusicService() {
    // Pauses the external player, only if it is playing, before the receiver is removed.
    if (isMusicPlaying()) {
      playPauseMusic()
    }
    unregisterServiceBroadcast()
  }

  override fun unregisterServiceBroadcast() {
    // unregisterReceiver throws IllegalArgumentException when the receiver is not registered, for
    // example on a second call or when connect never ran; that case is caught and only logged.
    try {
      musicServiceBroadcastReceiver?.let {
        activity?.unregisterReceiver(it)
      }
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
  }

  override fun setTracks(tracks: List<AudioTrack>) {
  }

  override fun playSong(track: AudioTrack) {
  }

  override fun isMusicPlaying(): Boolean {
    return if (DeviceSupportUtils.isLazer()) manager.isMusicActive else
      manager.isMusicActive || Device.stateService.musicService.isMusicActive()
  }

  override fun logInToSpotify() {
  }

  override fun onSpotifyActivityAuthenticationResult(resultCode: Int, intent: Intent?) {
  }

  override fun getCurrentSongInfo(): AudioTrack? {
    return null
  }

  override fun getCurrentSongDuration(): Long? {
    return null
  }

  override fun getLastSongDuration(): Long? {
    // Returns -1 rather than null, unlike the current-song getters.
    return -1
  }

  override fun seekTo(position: Long) {
  }

  /**
   * The device reports music has started, so the pending failure report is dropped.
   */
  override fun musicIsStartedDeviceState() {
    startMusicDialogTimer.cancel()
  }

  override fun requestFocus() {
  }

  override fun getCurrentMusicSource(): MusicSource {
    return MusicSource.THIRD_PART
  }

  override fun trySpotifyConnectionAgain() {
  }

  override fun checkPermissionStates() {
  }

  override fun checkIfPermissionAllowed(): Boolean = true

  override fun getSongsPlaylist(): List<AudioTrack> {
    return emptyList()
  }

  override fun requestPermissionForMusicPlayer() {
  }

  private fun updateMusicStates() {
    // A playing player maps to PLAY and an idle one to PAUSE.
    val playButtonState = if (isMusicPlaying()) PlayButtonState.PLAY else PlayButtonState.PAUSE
    listener?.updatePlayButtonState(playButtonState)
  }

  inner class OtherPlayerStateBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(
      context: Context,
      intent: Intent,
    ) {

      // Any broadcast means a player reacted, so the start-failure timer is no longer needed.
      startMusicDialogTimer.cancel()
      updateMusicStates()
    }
  }
}
