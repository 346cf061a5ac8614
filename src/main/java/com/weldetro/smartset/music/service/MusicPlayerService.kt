/*
 * Runs the app's background music player around one MediaPlayer whose state is shared by every
 * entry point. Bound clients use the AIDL binder, hardware and system media buttons come through
 * the media session, and the app's own string commands come through a non-exported broadcast
 * receiver. All of these funnel into onPlay, onPause, onNext, onPrevious and onResumePlaying.
 * These reset and synchronously prepare the player from playlist[mIndex], and onPrepared then
 * applies any pending seek and starts playback. Changes are reported as package-scoped play, pause
 * and song-changed broadcasts, and the current track and position are saved to preferences so
 * setPlayList can restore them.
 */
package com.weldetro.smartset.music.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent

import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver

import com.weldetro.smartset.R
import com.weldetro.smartset.domain.datasource.music.source.MusicSourceDataSource
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.music.PlayerServiceAIDL
import com.weldetro.smartset.music.model.PlaylistItem
import com.weldetro.smartset.music.model.fromParcel
import com.weldetro.smartset.music.model.toParcel
import com.weldetro.smartset.music.utils.MusicUtils
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.koin.android.ext.android.inject

import java.io.IOException
import java.lang.ref.WeakReference

/**
 * The service registers itself as the player's prepared, completion and error listener and as the
 * audio focus listener, so all of those callbacks land on the same shared fields.
 */
class MusicPlayerService : MediaBrowserServiceCompat(),
	MediaPlayer.OnCompletionListener,
	AudioManager.OnAudioFocusChangeListener,
	MediaPlayer.OnPreparedListener,
	MediaPlayer.OnErrorListener {
	companion object {
		private const val TAG = "MusicPlayerService"
		/**
		 * Compared with MediaPlayer.currentPosition, which is in milliseconds, so 10000 covers the
		 * first 10 seconds of a track.
		 */
		private const val SECONDS_TO_SKIP_TRACK = 10000
	}

	private var mediaSession: MediaSessionCompat? = null
	private var audioManager: AudioManager? = null
	/**
	 * Set only when a focus loss actually paused playback, so a later focus gain resumes only
	 * music that the loss stopped.
	 */
	private var isAudioFocusLost = false
	private var playlist: List<AudioTrack> = emptyList()
	private var mediaPlayer: MediaPlayer? = null
	private val mBinder: IBinder = PlayerServiceBinder(this)
	/**
	 * Index into playlist of the track to load next; onNext briefly sets it to -1 so that
	 * incrementing it wraps to 0, and changeSong leaves it at -1 for a track outside the playlist.
	 */
	private var mIndex = 0
	private var repeatMode = 0

	private var currentSong: AudioTrack? = null
	/**
	 * Pending seek target in milliseconds, or -1 for none; seekToLastKnownPosition applies it once
	 * and then clears it.
	 */
	private var lastEndedSongPosition: Long = -1
	/**
	 * Track read back from preferences by resolveCurrentTrack to pick the starting index.
	 */
	private var lastSongAdded: AudioTrack? = null

	private val musicSourceDataSource: MusicSourceDataSource by inject()

	/**
	 * Falls back to 0 when the position is outside the track, e.g. pos 5000 with duration 240000
	 * gives 5000; with no player, duration is -1 and the range 0..-2 is empty, so the result is 0.
	 */
	private val position: Int
		get() {
			val pos = mediaPlayer?.currentPosition ?: 0
			val duration = mediaPlayer?.duration ?: -1
			return if (pos in 0..(duration - 1)) {
				pos
			} else 0
		}

	/**
	 * The partial wake lock keeps the CPU running while music plays with the screen off; the media
	 * session is built only when the internal player is the selected music source.
	 */
	override fun onCreate() {
		super.onCreate()
		repeatMode = 563
		mediaPlayer = MediaPlayer().apply {
			this.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
		}
		mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
		mediaPlayer?.setOnPreparedListener(this)
		mediaPlayer?.setOnCompletionListener(this)
		mediaPlayer?.setOnErrorListener(this)

		audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

		initMediaSessionIfNeeded()
		// Not exported, so only broadcasts sent from within the app with this action reach
		// handleCommandIntent.
		ContextCompat.registerReceiver(this, mIntentReceiver, IntentFilter("com.weldetro.smartset.musicservicecommand"), ContextCompat.RECEIVER_NOT_EXPORTED)
	}

	override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
		// Hands media-button intents that MediaButtonReceiver delivers to the session, whose
		// callback acts on them; START_NOT_STICKY keeps the system from recreating the service
		// after it is killed.
		MediaButtonReceiver.handleIntent(mediaSession, intent)
		return START_NOT_STICKY
	}

	/**
	 * Advancing on completion means the last track wraps back to the first through onNext.
	 */
	override fun onCompletion(mp: MediaPlayer) {
		onNext()
	}

	override fun onBind(intent: Intent): IBinder {
		Log.d(TAG, "bound")
		return mBinder
	}

	/**
	 * Only the app's own package gets a browse root; other callers get null and cannot browse.
	 */
	override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
		return if (TextUtils.equals(clientPackageName, packageName)) {
			BrowserRoot(getString(R.string.commonAppAppName), null)
		} else {
			null
		}
	}

	override fun onLoadChildren(
		parentId: String,
		result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
	) {
		result.sendResult(null)
	}

	override fun onUnbind(intent: Intent): Boolean {
		Log.e(TAG, "onUnbind")
		return super.onUnbind(intent)
	}

	/**
	 * The current song is saved before the player is released; the catch covers the case where the
	 * receiver is no longer registered.
	 */
	override fun onDestroy() {
		Log.e(TAG, "onDestroy")
		try {
			unregisterReceiver(mIntentReceiver)
		} catch (e: IllegalArgumentException) {
			e.printStackTrace()
		}
		removeAudioFocus()
		mediaSession?.release()
		MusicUtils.saveAudioTrackToPreferences(applicationContext, currentSong)
		releasePlayer()
	}

	/**
	 * The field is set to null so that later calls through ?. do nothing and the null guards in
	 * onNext, onPrevious and onPause return early.
	 */
	private fun releasePlayer() {
		mediaPlayer?.reset()
		mediaPlayer?.release()
		mediaPlayer = null
	}

	override fun onTaskRemoved(rootIntent: Intent) {
		super.onTaskRemoved(rootIntent)
		Log.e(TAG, "onTaskRemoved")
		stopSelf()
	}

	/**
	 * Ducking lowers volume to 30%. A transient or permanent loss pauses and always broadcasts
	 * pause. A gain restores full volume and resumes only if a loss paused playback. Other
	 * positive values are ignored. Any other negative value pauses without setting
	 * isAudioFocusLost, so a later gain will not resume.
	 */
	override fun onAudioFocusChange(focusChange: Int) {
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
			try {
				mediaPlayer?.setVolume(0.3f, 0.3f)
			} catch (e: IllegalStateException) {
				e.printStackTrace()
			}
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
			focusChange == AudioManager.AUDIOFOCUS_LOSS
		) {
			try {
				if (mediaPlayer?.isPlaying == true) {
					mediaPlayer?.pause()
					isAudioFocusLost = true
				}
				sendPauseStateToReceiver()
			} catch (e: IllegalStateException) {
				e.printStackTrace()
			}
		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			try {
				mediaPlayer?.setVolume(1f, 1f)
				if (isAudioFocusLost) {
					onResumePlaying()
				}
				isAudioFocusLost = false
			} catch (e: IllegalStateException) {
				e.printStackTrace()
			}
		} else if (focusChange > 0) {
			return
		} else {
			try {
				if (mediaPlayer?.isPlaying == true) {
					mediaPlayer?.pause()
					sendPauseStateToReceiver()
				}
			} catch (e: IllegalStateException) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * The seek happens before start, so a track restored with a saved position begins there
	 * instead of at 0.
	 */
	override fun onPrepared(mp: MediaPlayer) {
		seekToLastKnownPosition()
		mp.start()
		val mIntent = Intent("com.weldetro.smartsetapp.play")

		mIntent.setPackage(packageName)
		sendBroadcast(mIntent)
	}

	private fun initMediaSessionIfNeeded() {
		// return if connected music source instance is not internal music player
		if (musicSourceDataSource.getMusicSource() != MusicSource.MUSIC_PLAYER){
			return
		}

		initMediaSession()
	}

	/**
	 * Only ACTION_UP is acted on, so each press triggers one action. PLAY resumes the loaded
	 * player when there is a current song with a real id, and otherwise loads a track through
	 * onPlay.
	 */
	private val mMediaSessionCallback: MediaSessionCompat.Callback =
		object : MediaSessionCompat.Callback() {
			override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
				if (Intent.ACTION_MEDIA_BUTTON == mediaButtonEvent.action) {
					val event: KeyEvent? = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
					if (event == null) {
						return super.onMediaButtonEvent(mediaButtonEvent)
					}
					val keycode = event.keyCode
					val action = event.action
					Log.e(TAG, "event $event")
					if (action == KeyEvent.ACTION_UP) {
						when (keycode) {
							KeyEvent.KEYCODE_MEDIA_PLAY -> {
								if (currentSong != null && currentSong!!.id != -1L) {
									onResumePlaying()
								} else {
									onPlay()
								}
							}
							KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> onPause()
							KeyEvent.KEYCODE_MEDIA_NEXT -> onNext()
							KeyEvent.KEYCODE_MEDIA_PREVIOUS -> onPrevious()
							else -> {}
						}
					}
				}
				return super.onMediaButtonEvent(mediaButtonEvent)
			}
		}

	/**
	 * The pending intent sends media buttons to MediaButtonReceiver, which starts this service,
	 * and onStartCommand then passes them back into this session.
	 */
	private fun initMediaSession() {
		try {
			// A session built before, as on each refused focus request, is released first.
			mediaSession?.release()
			mediaSession = MediaSessionCompat(applicationContext, TAG).apply {
				setFlags(
					MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
							MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS)
			}
			val mbrName = ComponentName(applicationContext, MediaButtonReceiver::class.java)
			val mbrIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
			mbrIntent.component = mbrName
			val pendingIntent = PendingIntent.getBroadcast(
				applicationContext,
				0, mbrIntent,
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
			mediaSession?.setMediaButtonReceiver(pendingIntent)
			mediaSession?.setCallback(mMediaSessionCallback)
			mediaSession?.isActive = true
		} catch (e: NullPointerException) {
			FirebaseCrashlytics.getInstance().recordException(e)
			e.printStackTrace()
		}
	}

	private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			handleCommandIntent(intent)
		}
	}

	/**
	 * Playback position is reported as unknown with speed 0. The offered actions follow the state:
	 * when playing, pause is offered, and in any other state, play is offered.
	 */
	private fun setMediaPlaybackState(state: Int) {
		val playbackstateBuilder = PlaybackStateCompat.Builder()
		if (state == PlaybackStateCompat.STATE_PLAYING) {
			playbackstateBuilder.setActions(
				PlaybackStateCompat.ACTION_PLAY_PAUSE
						or PlaybackStateCompat.ACTION_PAUSE
			)
		} else {
			playbackstateBuilder.setActions(
				PlaybackStateCompat.ACTION_PLAY_PAUSE
						or PlaybackStateCompat.ACTION_PLAY
			)
		}
		playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
		if (mediaSession != null) {
			mediaSession?.setPlaybackState(playbackstateBuilder.build())
		}
	}

	/**
	 * Example with 3 tracks: mIndex 1 moves to 2; mIndex 2 is at the end, becomes -1 and is then
	 * incremented to 0, so the list repeats. An empty playlist returns without changing anything.
	 */
	private fun onNext() {
		if (mediaPlayer == null) return
		if (mIndex >= playlist.size - 1) {
			if (noTracksOnDevice()) return
			if (mIndex < playlist.size - 1) return
			mIndex = -1
		}
		// Clears any pending seek so the new track starts from the beginning.
		lastEndedSongPosition = -1
		setMediaSessionTrue()
		setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
		mIndex++
		mediaPlayer?.reset()
		try {
			mediaPlayer?.setDataSource(this, Uri.parse(playlist[mIndex].fileUri))
			mediaPlayer?.prepare()
			// currentSong is updated only after prepare succeeds; on failure the exception is
			// recorded and the old song stays current.
			currentSong = playlist[mIndex]

			MusicUtils.saveAudioTrackToPreferences(applicationContext, currentSong)

			sendSongChangedBroadcast()
		} catch (e: Exception) {
			e.printStackTrace()
			FirebaseCrashlytics.getInstance().recordException(e)
		}
	}

	/**
	 * The command extra is read only when the action matches, and unknown commands are ignored.
	 * togglepause chooses between pause and play from isPlaying. stop halts the player without
	 * updating the session state.
	 */
	private fun handleCommandIntent(intent: Intent) {
		val action = intent.action
		val command = if ("com.weldetro.smartset.musicservicecommand" == action) intent.getStringExtra("command") else null
		Log.d(TAG, "handleCommandIntent: action = $action, command = $command")
		if ("next" == command) {
			onNext()
		} else if ("previous" == command) {
			onPrevious()
		} else if ("togglepause" == command) {
			if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
				onPause()
			} else {
				onPlay()
			}
		} else if ("pause" == command) {
			onPause()
		} else if ("play" == command) {
			onPlay()
		} else if ("stop" == command) {
			mediaPlayer?.stop()
		}
	}

	/**
	 * With mIndex 2, a position of 4000 ms steps back to index 1, while 15000 ms keeps index 2 and
	 * reloads the track from the start. At index 0 the first track is always reloaded.
	 */
	private fun onPrevious() {
		if (mediaPlayer == null) return
		if (noTracksOnDevice()) return
		// Clears any pending seek so onPrepared does not apply a saved position to the track
		// loaded here.
		lastEndedSongPosition = -1
		setMediaSessionTrue()
		setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
		val currentPosition = mediaPlayer?.currentPosition ?: 0
		// past the threshold the current track is restarted instead of going back
		if (mIndex <= 0) {
			mIndex = 0
		} else if (currentPosition < SECONDS_TO_SKIP_TRACK) {
			mIndex -= 1
		}
		mediaPlayer?.reset()
		try {
			mediaPlayer?.setDataSource(this, Uri.parse(playlist[mIndex].fileUri))
			mediaPlayer?.prepare()

			currentSong = playlist[mIndex]

			MusicUtils.saveAudioTrackToPreferences(applicationContext, currentSong)
			sendSongChangedBroadcast()
		} catch (e: IOException) {
			e.printStackTrace()
		}
	}

	/**
	 * Session state and the saved song are updated even when nothing is playing, but the pause
	 * broadcast is sent only when playback was actually paused.
	 */
	private fun onPause() {
		if (mediaPlayer == null) return
		setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED)
		MusicUtils.saveAudioTrackToPreferences(applicationContext, currentSong)
		if (mediaPlayer?.isPlaying == true) {
			mediaPlayer?.pause()
			val mIntent = Intent("com.weldetro.smartsetapp.pause")
			mIntent.setPackage(packageName)
			sendBroadcast(mIntent)
		}
	}

	/**
	 * After stop the player must be prepared again before it can start; onPlay does this through
	 * reset and prepare.
	 */
	private fun stopPlayer() {
		if (mediaPlayer == null) return
		setMediaPlaybackState(PlaybackStateCompat.STATE_STOPPED)
		mediaPlayer?.stop()
	}

	/**
	 * AIDL calls can arrive on binder threads, so next, previous, pause and seek are posted to the
	 * main looper. play and resume post their own player work inside onPlay and onResumePlaying.
	 */
	private inner class PlayerServiceBinder(service: MusicPlayerService) : PlayerServiceAIDL.Stub() {
		var mService: WeakReference<MusicPlayerService> = WeakReference(service)
		override fun isPlaying(): Boolean {
			return mediaPlayer != null && mediaPlayer?.isPlaying ?: false
		}

		override fun getPlayList(): List<PlaylistItem> {
			return this@MusicPlayerService.playlist.toParcel()
		}

		/**
		 * Replacing the list makes resolveCurrentTrack restore the saved track index and seek
		 * position.
		 */
		override fun setPlayList(list: List<PlaylistItem>) {
			this@MusicPlayerService.playlist = list.fromParcel()
			resolveCurrentTrack()
		}

		/**
		 * While playing, the duration comes from the player in milliseconds.
		 */
		override fun getDuration(): Long {
			return if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
				mediaPlayer?.duration?.toLong() ?: 0
			} else if (this@MusicPlayerService.playlist.isNotEmpty()) {
				// When not playing, the duration comes from the playlist entry at mIndex, or from
				// the current song when changeSong left mIndex at -1 for a track not in the playlist.
				if (mIndex != -1) this@MusicPlayerService.playlist[mIndex].duration else currentSong?.duration ?: -1
			} else
				-1
		}

		/**
		 * Returns 0 whenever the player is not playing, whereas getCurrentPosition reads the
		 * player through the position property.
		 */
		override fun getCurrent(): Long {
			return if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
				mediaPlayer?.currentPosition?.toLong() ?: 0
			} else 0
		}

		override fun getCurrentSong(): PlaylistItem? {
			return (this@MusicPlayerService.currentSong)?.toParcel()
		}

		override fun updateSettings(repeatMode: Int, shuffle: Boolean) {
			this@MusicPlayerService.repeatMode = repeatMode
		}

		override fun play() {
			onPlay()
		}

		override fun next() {
			Handler(Looper.getMainLooper()).post { this@MusicPlayerService.onNext() }
		}

		override fun previous() {
			Handler(Looper.getMainLooper()).post { this@MusicPlayerService.onPrevious() }
		}

		override fun pause() {
			Handler(Looper.getMainLooper()).post { this@MusicPlayerService.onPause() }
		}

		override fun resume() {
			onResumePlaying()
		}

		override fun changeSong(track: PlaylistItem) {
			this@MusicPlayerService.changeSong(track.fromParcel())
		}

		/**
		 * Only moves the index; the track is loaded by the next onPlay.
		 */
		override fun prepare(index: Int) {
			this@MusicPlayerService.mIndex = index
		}

		override fun seek(position: Long) {
			Handler(Looper.getMainLooper()).post {
				onSeek(position)
			}
		}

		override fun requestFocus() {
			this@MusicPlayerService.requestFocus()
		}

		override fun getIndex(): Int {
			return mIndex
		}

		override fun getCurrentPosition(): Int {
			return position
		}

		override fun getLastSongPosition(): Long {
			return lastEndedSongPosition
		}

		override fun removeAudioRequest() {
			removeAudioFocus()
		}
	}

	/**
	 * Uses the pending-seek field so the seek applies to the loaded track right away. The value is
	 * also saved, so a later resolveCurrentTrack restores it.
	 */
	private fun onSeek(position: Long) {
		lastEndedSongPosition = position
		seekToLastKnownPosition()
		MusicUtils.saveCurrentSongPosition(this, position)
	}

	private fun noTracksOnDevice(): Boolean {
		return playlist.isEmpty()
	}

	private fun seekToLastKnownPosition() {
		if (lastEndedSongPosition != -1L) {
			mediaPlayer?.seekTo(lastEndedSongPosition.toInt())
			lastEndedSongPosition = -1
		}
	}

	/**
	 * Starts the already prepared player without reloading it, so it keeps its position. If the
	 * player is not prepared, start throws IllegalStateException, which is recorded.
	 */
	private fun onResumePlaying() {
		if (noTracksOnDevice()) return
		setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
		setMediaSessionTrue()
		Handler(Looper.getMainLooper()).post {
			try {
				mediaPlayer?.start()
			} catch (e: IllegalStateException) {
				FirebaseCrashlytics.getInstance().recordException(e)
				e.printStackTrace()
			}
			Log.e(TAG, "Handler")
			val mIntent = Intent("com.weldetro.smartsetapp.play")

			mIntent.setPackage(packageName)
			sendBroadcast(mIntent)
		}
	}

	/**
	 * If focus is refused, requestFocus asks again and rebuilds the session, and this method
	 * returns without touching the old session.
	 */
	private fun setMediaSessionTrue() {
		if (audioManager!!.requestAudioFocus(
				this,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN
			) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED
		) {
			requestFocus()
			return
		}

		mediaSession?.isActive = true
	}

	/**
	 * Reloads the track from its start, or from a pending seek. A valid mIndex takes the playlist
	 * entry, mIndex -1 plays currentSong as it is, and a null currentSong falls back to the first
	 * track.
	 */
	private fun onPlay() {
		if (noTracksOnDevice()) return
		setMediaSessionTrue()
		setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
		Handler(Looper.getMainLooper()).post {
			if (mIndex != -1) {
				currentSong = playlist[mIndex]
			}
			mediaPlayer?.reset()
			try {
				if (currentSong == null) {
					// return@post leaves only the posted lambda.
					if (playlist.isEmpty()) return@post
					mIndex = 0
					currentSong = playlist[0]
					mediaPlayer?.setDataSource(this@MusicPlayerService, Uri.parse(playlist[0].fileUri))
				} else {
					mediaPlayer?.setDataSource(this@MusicPlayerService, Uri.parse(currentSong!!.fileUri))
				}
				mediaPlayer?.prepare()
				sendSongChangedBroadcast()
				MusicUtils.saveAudioTrackToPreferences(applicationContext, currentSong)
			} catch (e: IOException) {
				e.printStackTrace()
			} catch (e: IllegalStateException) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * indexOf compares with equals and gives -1 for a track outside the playlist, which makes
	 * onPlay use currentSong directly; the pending seek is cleared so playback starts at 0.
	 */
	private fun changeSong(audioTrackObj: AudioTrack) {
		currentSong = audioTrackObj
		lastEndedSongPosition = -1
		mIndex = playlist.indexOf(currentSong)
		onPlay()
	}

	private fun sendSongChangedBroadcast() {
		val mIntent = Intent("com.weldetro.smartsetapp.songchanged")
		mIntent.setPackage(packageName)
		this.sendBroadcast(mIntent)
	}

	private fun sendPauseStateToReceiver() {
		val mIntent = Intent("com.weldetro.smartsetapp.pause")
		mIntent.setPackage(packageName)
		sendBroadcast(mIntent)
	}

	/**
	 * Asks for focus without checking the result, then builds a fresh session and marks it as
	 * playing.
	 */
	private fun requestFocus() {
		audioManager!!.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
		initMediaSession()
		setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
	}

	/**
	 * Detaching the callback stops the session from acting on media buttons, while the session
	 * itself stays alive.
	 */
	private fun removeAudioFocus() {
		audioManager?.abandonAudioFocus(this)
		mediaSession?.setCallback(null)
	}

	/**
	 * Example: with playlist [A, B, C] and B saved at 30000 ms, mIndex becomes 1 and
	 * lastEndedSongPosition becomes 30000, so the next onPlay loads B and onPrepared seeks to 30
	 * s. If the saved track is not in the list, resetPlaylist first saves the first track with
	 * position 0.
	 */
	private fun resolveCurrentTrack() {
		// An empty list clears the current track, saves position 0, notifies listeners and stops
		// the player.
		if (playlist.isEmpty()) {
			lastSongAdded = null
			currentSong = null
			mIndex = 0
			onPause()
			MusicUtils.saveCurrentSongPosition(this, 0)
			sendSongChangedBroadcast()
			stopPlayer()

			return
		}
		lastSongAdded = MusicUtils.getCurrentSongFromPreferences(this)
		if (!playlist.contains(lastSongAdded)) {
			resetPlaylist()
		}
		lastEndedSongPosition = MusicUtils.getCurrentSongPosition(this)
		if (lastSongAdded?.id != -1L && playlist.contains(lastSongAdded)) {
			mIndex = playlist.indexOf(lastSongAdded)
		}
		sendSongChangedBroadcast()
	}

	/**
	 * Any failure, such as indexing an empty playlist, is caught and printed, leaving the fields
	 * set before the failure.
	 */
	private fun resetPlaylist() {
		try {
			mIndex = 0
			mediaPlayer?.reset()
			currentSong = null
			MusicUtils.saveCurrentSongPosition(this, 0L)
			MusicUtils.saveAudioTrackToPreferences(applicationContext, playlist[0])
			lastSongAdded = MusicUtils.getCurrentSongFromPreferences(this)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Returning true marks the error as handled, so the player does not call onCompletion and
	 * playback does not advance automatically.
	 */
	override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
		return true
	}
}
