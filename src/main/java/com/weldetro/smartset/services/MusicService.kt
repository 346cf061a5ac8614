/*
 * Adapts a locally bound player service to the MusicSourcesListener contract, forwarding playback
 * calls to the AIDLDumper singleton and reporting state back through MusicServiceListener.
 * connect() must run first: it fetches the dumper, creates the Handler, registers a receiver for
 * the song-changed, play and pause actions, and asks the listener to bind MusicPlayerService.
 * Until then every call that goes through aidlDumper does nothing. When the bind completes,
 * MusicServiceConnection hands the binder to the dumper and pushes the button state and current
 * song to the listener. After that, broadcasts from the player drive the UI, and a runnable polls
 * the position every 100 ms while music plays. Playback requests require read-external-storage
 * permission, and pending permission callbacks are queued in a list shared by all instances.
 */
package com.weldetro.smartset.services

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.music.AIDLDumper
import com.weldetro.smartset.music.PlayerServiceAIDL
import com.weldetro.smartset.music.service.MusicPlayerService
import com.weldetro.smartset.music.utils.MusicUtils
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.permissions.PermissionsResultAction
import com.weldetro.smartset.utils.permissions.PermissionsUtils

/**
 * Music service class, that manage all process of determined communication music service.
 */

class MusicService : MusicSourcesListener {

  /**
   * Used as the Context for the service intent, receiver registration, permission checks and
   * saving the position; every use is null-guarded.
   */
  private var activity: Activity?
  private var listener: MusicServiceListener?

  private var aidlDumper: AIDLDumper? = null

  /**
   * Kept so that teardown unregisters the same receiver instance that registerServiceBroadcast
   * registered.
   */
  private var musicServiceBroadcastReceiver: MusicServiceBroadcastReceiver? = null

  /**
   * Holds the latest aggregate callback handed to PermissionsUtils.askPermission in
   * requestPermission.
   */
  private var permissionsResult: PermissionsResultAction? = null

  constructor(activity: Activity?, listener: MusicServiceListener?) {
    this.activity = activity
    this.listener = listener
  }

  /**
   * Mirrors the bound AIDL interface: set on connect and nulled on disconnect, and checked before
   * checkSongState runs.
   */
  private var playerService: PlayerServiceAIDL? = null

  /**
   * Non-null once a bind has been requested, so startMusicService binds at most once per instance.
   */
  private var serviceIntent: Intent? = null

  /**
   * One connection object for the whole lifetime, so unbindService receives the same instance that
   * bindService did.
   */
  private var serviceConnection: MusicServiceConnection = MusicServiceConnection()

  /**
   * The dumper must exist before the bind, because onServiceConnected stores the binder in it; the
   * no-arg Handler binds to the calling thread's Looper, so this must run on a Looper thread.
   */
  override fun connect() {
    aidlDumper = AIDLDumper.getInstance()
    updateHandler = Handler()
    registerServiceBroadcast()
    startMusicService()
  }

  /**
   * After this, UI callbacks, binding and unbinding through the listener are all skipped.
   */
  override fun unbindListener() {
    this.listener = null
  }

  /**
   * With permission, this ensures the bind (a no-op after the first), takes audio focus, then
   * dispatches; without it, the request is dropped and only the permission flow starts, and it is
   * not replayed after a grant.
   */
  override fun sendMusicRequest(request: AudioRequest) {
    if (checkIfCanPlaySong()) {
      startMusicService()
      requestFocus()

      when (request) {
        AudioRequest.PLAY_PAUSE -> playStopMusic()
        AudioRequest.PREVIOUS -> previousTrack()
        AudioRequest.NEXT -> nextTrack()
      }
    } else {
      requestPermission()
    }
  }

  /**
   * Exceptions from unbinding, such as unbinding a connection that was never bound, are printed
   * and swallowed.
   */
  override fun unbindMusicService() {
    try {
      listener?.unbindService(serviceConnection)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Only pauses playback; the bind and the receiver stay in place.
   */
  override fun stopMusicService() {
    aidlDumper?.pause()
  }

  /**
   * Full teardown in order: pause, release focus, unregister the receiver, unbind; each step
   * catches its own IllegalArgumentException so that one failure does not skip the next.
   * serviceIntent stays set, so startMusicService will not bind again on this instance.
   */
  override fun unbindAndStopMusicService() {
    aidlDumper?.pause()
    aidlDumper?.removeAudioFocus()
    try {
      if (musicServiceBroadcastReceiver != null) {
        activity?.unregisterReceiver(musicServiceBroadcastReceiver)
      }
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
    try {
      listener?.unbindService(serviceConnection)
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
  }

  override fun unregisterServiceBroadcast() {
    activity?.unregisterReceiver(musicServiceBroadcastReceiver)
  }

  override fun seekTo(position: Long) {
    aidlDumper?.seek(position)
  }

  /**
   * Prefers the dumper's currentSong and, when that is null, falls back to the playlist entry at
   * index.
   */
  override fun getCurrentSongInfo(): AudioTrack? {
    return if (aidlDumper?.currentSong != null) {
      aidlDumper?.currentSong
    } else {
      // Check song if song info is not updated
      if (aidlDumper == null || (aidlDumper?.index == -1) || (aidlDumper?.playList == null) || (aidlDumper?.playList?.size ?: -1) == 0) {
        aidlDumper?.currentSong
      } else {
        // Reached only with a dumper, an index other than -1 and a non-empty list; for example,
        // index 2 in a list of 5 tracks returns playList[2].
        aidlDumper?.playList!![aidlDumper!!.index]
      }
    }
  }

  /**
   * Compares with ==, so the same track toggles between pause and resume, while any other track is
   * switched in through changeSong.
   */
  override fun playSong(track: AudioTrack) {
    if (aidlDumper?.currentSong == track) {
      if (isMusicPlaying()) {
        aidlDumper?.pause()
      } else {
        aidlDumper?.resume()
      }
    } else {
      aidlDumper?.changeSong(track)
    }
  }

  override fun setTracks(tracks: List<AudioTrack>) {
    aidlDumper?.setPlaylist(tracks)
  }

  override fun getCurrentSongDuration(): Long? {
    return aidlDumper?.duration
  }

  override fun requestFocus() {
    aidlDumper?.requestFocus()
  }

  /**
   * A null dumper (before connect) reads as not playing.
   */
  override fun isMusicPlaying(): Boolean {
    return aidlDumper?.isPlaying ?: false
  }

  /**
   * A lastSongPosition of -1L means there is no saved position, so the live currentSongPosition is
   * used; for example, -1 and 42000 gives 42000. With a null dumper the else branch yields null.
   */
  override fun getLastSongDuration(): Long? {
    return if (aidlDumper != null && aidlDumper?.lastSongPosition == -1L) {
      aidlDumper?.currentSongPosition
    } else {
      aidlDumper?.lastSongPosition
    }
  }

  override fun requestPermissionForMusicPlayer() {
    requestPermission()
  }

  /**
   * Hooks for the device state and for Spotify are part of the interface; the local player needs
   * none of them.
   */
  override fun musicIsStartedDeviceState() {
    //Nothing
  }

  override fun logInToSpotify() {
    //Nothing
  }

  /**
   * Reports the current permission state and never prompts; a grant also makes sure the service is
   * bound.
   */
  override fun checkPermissionStates() {
    if (checkExternalStoragePermission()) {
      startMusicService()
      listener?.accessToMusicPlayerGranted()
    } else {
      listener?.accessToMusicPlayerDenied()
    }
  }

  override fun trySpotifyConnectionAgain() {
    //Nothing
  }

  override fun onSpotifyActivityAuthenticationResult(resultCode: Int, intent: Intent?) {
    //Nothing
  }

  override fun checkIfPermissionAllowed(): Boolean {
    return checkExternalStoragePermission()
  }

  override fun getCurrentMusicSource(): MusicSource {
    return MusicSource.MUSIC_PLAYER
  }

  /**
   * Empty before connect or when the dumper has no playlist.
   */
  override fun getSongsPlaylist(): List<AudioTrack> {
    return aidlDumper?.playList ?: emptyList()
  }

  /**
   * BIND_AUTO_CREATE creates the service if it is not running; the bind itself is done by the
   * listener, and serviceIntent is set even when the listener is null.
   */
  private fun startMusicService() {
    if (serviceIntent == null) {
      val intent = Intent(activity, MusicPlayerService::class.java)
      listener?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
      serviceIntent = intent
    }
  }

  /**
   * Pauses only when a dumper exists and is playing; every other case, including a null dumper,
   * goes to playMusicServiceInteraction.
   */
  private fun playStopMusic() {
    if (aidlDumper != null && aidlDumper!!.isPlaying) {
      aidlDumper?.pause()
    } else {
      playMusicServiceInteraction()
    }
  }

  private fun previousTrack() {
    aidlDumper?.previous()
  }

  private fun nextTrack() {
    aidlDumper?.next()
  }

  private fun checkIfCanPlaySong(): Boolean {
    return checkExternalStoragePermission()
  }

  private fun checkExternalStoragePermission(): Boolean {
    return PermissionsUtils.checkPermission(activity, PermissionType.READ_EXTERNAL_STORAGE)
  }

  /**
   * If permission is already granted, this behaves like a grant. Otherwise it queues a per-call
   * callback in the shared list and asks with one aggregate action, so every request queued before
   * the answer, from any instance, is notified once.
   */
  private fun requestPermission() {
    if (checkExternalStoragePermission()) {
      startMusicService()
      listener?.accessToMusicPlayerGranted()
    } else {
      permissionRequests.add(object : PermissionsResultAction() {
        override fun onGranted() {
          startMusicService()
          listener?.accessToMusicPlayerGranted()
        }

        override fun onDenied(permission: String) {
          listener?.accessToMusicPlayerDenied()
        }
      })

      // Replays every queued callback and then clears the list, so a later request starts with an
      // empty queue.
      val action = object : PermissionsResultAction() {
        override fun onGranted() {
          for (callback in permissionRequests) {
            callback.onGranted()
          }
          permissionRequests.clear()
        }

        override fun onDenied(permission: String) {
          for (callback in permissionRequests) {
            callback.onDenied(permission)
          }
          permissionRequests.clear()
        }
      }
      permissionsResult = action

      PermissionsUtils.askPermission(activity, action, PermissionType.READ_EXTERNAL_STORAGE)
    }
  }

  private fun playMusicServiceInteraction() {
    val currentSong = aidlDumper?.currentSong
    // An id of -1 means there is no real current song; a real one resumes, otherwise play() starts
    // from scratch.
    if (currentSong != null && currentSong.id.toInt() != -1) {
      aidlDumper?.resume()
    } else {
      aidlDumper?.play()
    }
  }

  /**
   * Sends PLAY; called when a play broadcast arrives or when the service connects while music is
   * playing.
   */
  private fun updatePauseBtnState() {
    this.listener?.updatePlayButtonState(PlayButtonState.PLAY)
  }

  /**
   * Replaced in connect() so the Handler belongs to the thread that connects.
   */
  private var updateHandler: Handler = Handler()
  /**
   * Reports and saves the position, then reschedules itself 100 ms later only while playing, so
   * the loop ends by itself on pause and updateSeekBarProgress restarts it. A null or negative
   * position skips reporting but still reschedules.
   */
  private var mUpdateProgress: Runnable? = object : Runnable {
    override fun run() {
      val currentSongPosition = aidlDumper?.currentSongPosition
      if (aidlDumper != null && aidlDumper!!.isPlaying) {
        if (currentSongPosition != null && currentSongPosition >= 0) {
          listener?.updateProgressDurationInfo(currentSongPosition)
          activity?.let { MusicUtils.saveCurrentSongPosition(it, currentSongPosition) }
        }
        updateHandler.postDelayed(this, 100)
      }
    }
  }

  /**
   * Removing first leaves at most one pending copy, so repeated calls do not start parallel loops.
   */
  private fun updateSeekBarProgress() {
    mUpdateProgress?.let {
      updateHandler.removeCallbacks(it)
      updateHandler.postDelayed(it, 100)
    }
  }

  /**
   * Sends PAUSE; called on a pause broadcast or when the service connects while not playing.
   */
  private fun updatePlayBtnState() {
    listener?.updatePlayButtonState(PlayButtonState.PAUSE)
  }

  /**
   * Restarts position polling, then pushes the song to the listener.
   */
  private fun refreshSongInfo(song: AudioTrack) {
    updateSeekBarProgress()
    listener?.updateSongInfo(song)
  }

  private fun checkSongState() {
    // Returns early when there is no playlist; the bounds check below skips an out-of-range index,
    // for example index 3 with 3 tracks.
    val head = aidlDumper?.playList ?: return
    val index = aidlDumper?.index ?: -1
    if (index >= 0 && index < head.size && head.isNotEmpty()) {
      val song: AudioTrack = head[index]
      refreshSongInfo(song)
    }
  }

  /**
   * Handle broadcast notification from music app.
   */
  inner class MusicServiceBroadcastReceiver : BroadcastReceiver() {
    /**
     * The song-changed case reads the dumper's currentSong, not the intent extras; actions other
     * than the three registered ones are ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.action) {
        "com.weldetro.smartsetapp.songchanged" -> {
          val song: AudioTrack? = aidlDumper?.currentSong
          if (song != null) {
            refreshSongInfo(song)
          }
        }
        "com.weldetro.smartsetapp.play" -> {
          updatePauseBtnState()
          updateSeekBarProgress()
        }
        "com.weldetro.smartsetapp.pause" -> updatePlayBtnState()
      }
    }
  }

  private inner class MusicServiceConnection : ServiceConnection {

    constructor()

    /**
     * The binder is stored on the dumper before onServiceBinded and isPlaying run;
     * musicSourceConnected fires before checkSongState pushes the current song.
     */
    override fun onServiceConnected(
      name: ComponentName, service: IBinder) {
      aidlDumper?.service = PlayerServiceAIDL.Stub.asInterface(service)
      playerService = aidlDumper?.service
      aidlDumper?.onServiceBinded()
      if (aidlDumper != null && aidlDumper!!.isPlaying) {
        updatePauseBtnState()
      } else {
        updatePlayBtnState()
      }
      listener?.musicSourceConnected()
      if (playerService != null) {
        checkSongState()
      }
    }

    /**
     * Clears only the local reference; the dumper keeps its service value.
     */
    override fun onServiceDisconnected(name: ComponentName) {
      playerService = null
      Log.e("MusicService", "Service Disconnected")
    }
  }

  /**
   * These action strings must match the cases in MusicServiceBroadcastReceiver.onReceive.
   */
  private fun registerServiceBroadcast() {
    val intentFilter = IntentFilter()

    intentFilter.addAction("com.weldetro.smartsetapp.songchanged")
    intentFilter.addAction("com.weldetro.smartsetapp.play")
    intentFilter.addAction("com.weldetro.smartsetapp.pause")

    val receiver = MusicServiceBroadcastReceiver()
    musicServiceBroadcastReceiver = receiver
    // With a null activity nothing is registered, yet the receiver field is still set, so later
    // unregistering throws IllegalArgumentException.
    activity?.let { ContextCompat.registerReceiver(it, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED) }

  }

  companion object {
    /**
     * Shared across all MusicService instances: callbacks wait here until the pending permission
     * prompt is answered, then the list is cleared.
     */
    internal val permissionRequests: MutableList<PermissionsResultAction> = mutableListOf()
  }

}
