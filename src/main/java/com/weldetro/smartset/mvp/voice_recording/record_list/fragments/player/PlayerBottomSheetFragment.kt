/*
 * Plays one recorded audio track in a bottom sheet that stays expanded, with play/pause, 10-second
 * rewind and fast-forward, and a seek bar the user can drag. The track comes in as a parcelled
 * PlaylistItem in the arguments. It goes to the view model, whose trackInfo flow fills in the
 * header and the seek bar range, and its file URI goes to a MediaPlayer that is prepared
 * synchronously. Preparing fires onPrepared, which takes audio focus, opens a media session and
 * starts a 100 ms main-thread polling loop. The completed flag and seekPosition are shared by
 * every path: a stopped player is reset, so playing again re-prepares it, and a seek chosen
 * meanwhile waits in seekPosition.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.fragments.player

import android.content.Context
import android.content.DialogInterface
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseCircleButton
import com.weldetro.smartset.data.utils.getDisplayName
import com.weldetro.smartset.databinding.FragmentRecordPlayerBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.music.model.PlaylistItem
import com.weldetro.smartset.music.model.fromParcel
import com.weldetro.smartset.utils.getDateByLocate
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.Sdk
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException

/**
 * Registers itself as the player's prepared, completion and error listener in initializePlayer, so
 * these callbacks drive the play state.
 */
class PlayerBottomSheetFragment : BottomSheetDialogFragment(),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {

    /**
     * Recreated on every start by startMediaSession and released on cancel and on destroy.
     */
    private var mediaSession: MediaSessionCompat? = null

    private var updateHandler = Handler(Looper.getMainLooper())
    private var audioTrack: AudioTrack? = null
    private var mediaPlayer: MediaPlayer? = null

    private val viewModel: PlayerBottomSheetViewModel by viewModel()

    private var binding: FragmentRecordPlayerBinding? = null

    /**
     * True once playback has stopped or finished; the player has then been reset and must be
     * prepared again before it can play or seek.
     */
    private var completed = false
    /**
     * Pending seek target in milliseconds, or -1 when none; seekToPendingPosition applies it once
     * and clears it.
     */
    private var seekPosition = -1
    /**
     * Set while the user drags the thumb, so progress polling does not move it under the finger.
     */
    private var seekProgressLocked = false

    private val audioManager by lazy {
        context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * While completed, the reset player has no position, so the pending seek is reported instead;
     * otherwise the player's own position is used.
     */
    private val currentPosition: Int
        get() {
            val currentPosition = if (completed) {
                seekPosition
            } else {
                mediaPlayer?.currentPosition ?: 0
            }

            val currentDuration = audioTrack?.duration ?: -1

            Log.d(TAG, "currentPosition, currentPosition: $seekPosition")

            // Clamped to 0..duration: with a 60000 ms track, 61000 becomes 60000, and a completed
            // state with no pending seek (-1) becomes 0.
            return currentPosition.coerceAtLeast(0).coerceAtMost(currentDuration.toInt())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The order matters: parseArguments must set audioTrack before initializePlayer reads its
        // fileUri.
        binding = FragmentRecordPlayerBinding.inflate(inflater, container, false)
        initViews()
        bindTrackInfoUpdate()
        parseArguments(arguments)
        initializePlayer()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the sheet fully and skips the collapsed state, so it never rests at half height.
        setBottomSheetDialogAlwaysExpanded()
    }

    /**
     * A cancel (back press or outside tap) stops polling and playback and releases the player and
     * the session.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        stopProgressUpdate()

        stopPlayer()
        mediaPlayer?.release()
        mediaSession?.release()
    }

    /**
     * Also drops the references, so nothing reaches the released player or the dead view binding
     * afterwards.
     */
    override fun onDestroy() {
        stopProgressUpdate()
        stopPlayer()
        mediaPlayer?.release()
        mediaPlayer = null
        mediaSession?.release()
        mediaSession = null
        binding = null
        super.onDestroy()
    }

    /**
     * Called from prepare() inside preparePlayer, so every successful prepare goes straight into
     * playback.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        startPlayer()
    }

    /**
     * After stopPlayer, seekPosition is -1, so the next play starts from the beginning unless the
     * user seeks first; the label is also reset to 0.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        completed = true
        stopPlayer()
        abandonAudioFocus()
        updateProgress(0)
    }

    /**
     * Any previous session is released before a new active one is created, so repeated starts keep
     * only one.
     */
    private fun startMediaSession() {
        val context = context ?: return
        mediaSession?.release()
        mediaSession = MediaSessionCompat(context, TAG).apply {
            isActive = true
        }
        setPlaybackState(PlaybackStateCompat.STATE_PLAYING)
    }

    private fun setPlaybackState(state: Int) {
        val playbackStateBuilder = PlaybackStateCompat.Builder()

        // Advertises pause while playing and play otherwise; the play/pause toggle is offered in
        // both.
        val actions = when (state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
            }
            else -> {
                PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
            }
        }

        playbackStateBuilder.setActions(actions)
        playbackStateBuilder.setState(
            state,
            /* position= */ PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
            /* playbackSpeed= */ 0F
        )

        mediaSession?.setPlaybackState(playbackStateBuilder.build())
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.d(TAG, "onError, what: $what, extra: $extra")

        stopPlayer()
        return true
    }

    private fun initViews() = binding.applyBinding {
        buttonRewind.setOnClickListener { rewind() }
        buttonPlayPause.setOnClickListener { playPause() }
        buttonFastForward.setOnClickListener { fastForward() }
        trackSeekbar.setOnSeekBarChangeListener(SeekbarChangeListener())
    }

    private fun initializePlayer() {
        val context = context ?: return

        mediaPlayer = MediaPlayer()
        // The partial wake lock keeps the CPU running during playback with the screen off.
        mediaPlayer?.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
        mediaPlayer?.setAudioAttributes(PLAYER_AUDIO_ATTRIBUTES)
        mediaPlayer?.setOnPreparedListener(this)
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnErrorListener(this)
        preparePlayer()
    }

    /**
     * prepare() blocks the main thread until the file is ready. setDataSource is valid only on a
     * fresh or reset player, which is why the stopped paths reset it. An IOException or
     * IllegalStateException is recorded and stops the player.
     */
    private fun preparePlayer() = safeMediaCall {
        val context = context ?: return@safeMediaCall
        mediaPlayer?.setDataSource(context, Uri.parse(audioTrack?.fileUri))
        mediaPlayer?.prepare()
    }

    /**
     * Each AudioTrack emitted by the view model's trackInfo refreshes the title, date, duration
     * and seek bar range.
     */
    private fun bindTrackInfoUpdate() = onCreated {
        viewModel.trackInfo.collect { audioTrack -> updateTrackInfo(audioTrack) }
    }

    private fun parseArguments(arguments: Bundle?) {
        // API 33 and later use the typed getParcelable; older versions use the generic one. A
        // missing argument leaves audioTrack null, and null is passed to the view model.
        val playlistItem = if (Sdk.ATLEAST_TIRAMISU) {
            arguments?.getParcelable(KEY_EXTRA_TRACK, PlaylistItem::class.java)
        } else {
            arguments?.getParcelable<PlaylistItem>(KEY_EXTRA_TRACK)
        }
        audioTrack = playlistItem?.fromParcel()

        viewModel.setPlaylistItem(audioTrack)
    }

    /**
     * Steps back 10000 ms, floored at 0: from 4000 ms it lands at 0.
     */
    private fun rewind() = safeMediaCall {
        seekPosition = (currentPosition - SEEK_STEP_MILLIS).coerceAtLeast(0)

        // After completion the player is reset, so the position is applied on the next prepare
        val positionsToSeek = seekPosition
        if (!completed) {
            mediaPlayer?.seekTo(positionsToSeek)
        }

        updateProgress(seekPosition)
    }

    /**
     * Steps forward 10000 ms, capped at the duration: at 55000 of a 60000 ms track it lands at
     * 60000. Nothing happens when no track is loaded, and a completed player only stores the
     * target.
     */
    private fun fastForward() = safeMediaCall {
        val duration = audioTrack?.duration ?: return@safeMediaCall
        seekPosition = (currentPosition + SEEK_STEP_MILLIS).coerceAtMost(duration.toInt())
        Log.d(TAG, "fastForward, seekPosition: $seekPosition")

        if (!completed) {
            mediaPlayer?.seekTo(seekPosition)
        }

        updateProgress(seekPosition)
    }

    private fun playPause() {
        // The choice rests on the player's own isPlaying, not on the button icon.
        if (mediaPlayer?.isPlaying == true) {
            pauseTrack()
        } else {
            playTrack()
        }
    }

    private fun playTrack() {
        // A completed player was reset, so it is prepared again, and that starts it through
        // onPrepared; a paused one resumes where it stopped.
        if (completed) {
            preparePlayer()
        } else {
            resumePlayer()
        }
    }

    private fun pauseTrack() = safeMediaCall {
        mediaPlayer?.pause()
        // A paused player keeps its own position, so no pending seek is needed.
        seekPosition = -1
        stopProgressUpdate()
        setPlaybackState(PlaybackStateCompat.STATE_PAUSED)
        showPlay()
    }

    private fun resumePlayer() = safeMediaCall {
        // Applies a seek the user made while paused before starting.
        seekToPendingPosition()

        setPlaybackState(PlaybackStateCompat.STATE_PLAYING)
        mediaPlayer?.start()
        startProgressUpdate()
        showPause()
    }

    private fun startPlayer() {
        // Runs after every prepare. Clearing completed first makes currentPosition read the player
        // again, and the pending seek made while stopped is applied before start.
        completed = false
        requestAudioFocus()
        startMediaSession()

        seekToPendingPosition()
        mediaPlayer?.start()
        showPause()
        startProgressUpdate()
    }

    private fun stopPlayer() {
        // Leaves the player idle after reset, which completed records, so preparePlayer is the
        // only way back to playback. Exceptions are logged and swallowed, because this also runs
        // from error paths.
        try {
            seekPosition = -1
            completed = true
            stopProgressUpdate()
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            showPlay()
        } catch (e: Exception) {
            Log.e("TypeUtils", e.toString())
        }
    }

    /**
     * Returns the position it applied, or -1 when nothing was pending, and clears the field so
     * each seek is used once.
     */
    private fun seekToPendingPosition(): Int {
        val seekPosition = seekPosition
        if (seekPosition != -1) {
            mediaPlayer?.seekTo(seekPosition)
            this.seekPosition = -1
        }

        return seekPosition
    }

    private fun requestAudioFocus() {
        // Asks for full, lasting focus with the same media attributes as the player.
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(PLAYER_AUDIO_ATTRIBUTES)
            .build()

        audioManager?.requestAudioFocus(focusRequest)
    }

    private fun abandonAudioFocus() {
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(PLAYER_AUDIO_ATTRIBUTES)
            .build()

        audioManager?.abandonAudioFocusRequest(focusRequest)
    }

    private fun updateTrackInfo(audioTrack: AudioTrack) = binding.applyBinding {
        // Durations are milliseconds, but formatElapsedTime takes seconds: 125000 ms becomes 125 s
        // and shows as 02:05. The seek bar max is in ms, so progress values are ms too.
        val date = audioTrack.dateAdded.getDateByLocate()
        val duration = DateUtils.formatElapsedTime(audioTrack.duration / 1000)

        trackTitle.text = audioTrack.getDisplayName()
        trackDate.text = date
        trackDuration.text = duration
        trackSeekbar.max = audioTrack.duration.toInt()
    }

    /**
     * The time label always updates, but the thumb moves only when the user is not dragging it.
     */
    private fun updateProgress(position: Int) {
        val duration = DateUtils.formatElapsedTime(position / 1000L)
        binding?.trackCurrentPos?.text = duration

        if (!seekProgressLocked) {
            binding?.trackSeekbar?.setProgress(position, true)
        }
    }

    /**
     * Re-posts itself every 100 ms until it is removed. It only moves the bar forward: a position
     * at or behind the current progress leaves it as it is.
     */
    private val updateProgressRunnable = object : Runnable {
        override fun run() {
            val currPosition = currentPosition
            val progress = binding?.trackSeekbar?.progress ?: 0

            if (currPosition > progress) {
                updateProgress(currentPosition)
            }

            updateHandler.postDelayed(this, PROGRESS_UPDATE_DELAY_MILLIS)
        }
    }

    private fun startProgressUpdate() {
        // Removes any queued run first, so at most one loop is active.
        stopProgressUpdate()
        updateHandler.postDelayed(updateProgressRunnable, PROGRESS_UPDATE_DELAY_MILLIS)
    }

    private fun stopProgressUpdate() {
        updateHandler.removeCallbacks(updateProgressRunnable)
    }

    private fun setBottomSheetDialogAlwaysExpanded() {
        val dialog = dialog as? BottomSheetDialog
        dialog?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    private fun showPlay() {
        binding?.buttonPlayPause?.playState()
    }

    private fun showPause() {
        binding?.buttonPlayPause?.pauseState()
    }

    /**
     * Only IOException and IllegalStateException are caught; any other exception propagates to the
     * caller.
     */
    private fun safeMediaCall(block: () -> Unit) {
        try {
            block()
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            stopPlayer()
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            stopPlayer()
        }
    }

    companion object {

        private const val TAG = "PlayerBottomSheetFragment"
        private const val KEY_EXTRA_TRACK = "key.extra_track"
        /**
         * The seek step in milliseconds, used by both rewind and fastForward.
         */
        private const val SEEK_STEP_MILLIS = 10000
        private const val PROGRESS_UPDATE_DELAY_MILLIS = 100L

        /**
         * The getter builds a new AudioAttributes on each access, and the player and the focus
         * request both use it.
         */
        private val PLAYER_AUDIO_ATTRIBUTES: AudioAttributes
            get() = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
    }

    /**
     * The play look uses the same two colours as pauseState, swapped between the icon and the
     * background.
     */
    private fun BaseCircleButton.playState() {
        backgroundColor?.let { setImageColorFilter(it) }
        imageViewTint?.let { changeBackgroundColor(it) }
        setImageDrawable(R.drawable.ic_play)
    }

    private fun BaseCircleButton.pauseState() {
        backgroundColor?.let { changeBackgroundColor(it) }
        imageViewTint?.let { setImageColorFilter(it) }
        setImageDrawable(R.drawable.ic_pause)
    }

    inner class SeekbarChangeListener() : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekProgressLocked = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekProgressLocked = false

            // A release at the current position is ignored, so a plain tap on the thumb does not
            // seek.
            if (seekBar.progress == currentPosition) {
                return
            }

            seekPosition = seekBar.progress

            // A finished player is prepared again first, and that also starts playback through
            // onPrepared.
            if (completed) {
                preparePlayer()
            }

            mediaPlayer?.seekTo(seekPosition)
            updateProgress(seekBar.progress)
        }

    }
}

/**
 * Public, with the same key string as the companion's private constant, so other code can build
 * the argument Bundle this fragment reads.
 */
const val KEY_EXTRA_TRACK = "key.extra_track"
private const val SEEK_TIME_DEFAULT = 10000
private const val TAG = "PlayerBottomSheetFragment"
private const val INTERVAL_PROGRESS_UPDATE = 100L
