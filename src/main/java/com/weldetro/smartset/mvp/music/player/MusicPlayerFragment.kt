/*
 * Shows the current track, the playback controls, the seek bar and the music-sharing button, and
 * sends user actions to the injected presenter, which calls back into the view methods to redraw
 * them. Views are reached only through a nullable binding that is set in onCreateView and cleared
 * in onDestroyView. setupViews wires the listeners, builds every dialog and loads the playlist.
 * The show methods depend on initDialogs having run first, because an unbuilt dialog stays null
 * and its show call does nothing. One Handler with one runnable gives the progress dialogs a
 * 15-second timeout. The isSeekBarTrackingByUser flag keeps playback updates from moving the seek
 * bar while the user is dragging it.
 */
package com.weldetro.smartset.mvp.music.player

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentMusicPlayerBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.music.utils.MusicUtils
import com.weldetro.smartset.mvp.dialog.SpotifyHelperDialogs
import com.weldetro.smartset.mvp.music.SpotifyAuthentificationActivityResult
import com.weldetro.smartset.mvp.music.SpotifyMusicDialogsCancelListener
import com.weldetro.smartset.mvp.music.SpotifyMusicSourceChooserListener
import com.weldetro.smartset.mvp.music.base.BaseMediaFragment
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.system.getAttrColor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.android.inject

class MusicPlayerFragment : BaseMediaFragment(), SpotifyAuthentificationActivityResult {

    /**
     * Every view access uses a safe call, so presenter callbacks that arrive after the view is
     * destroyed change nothing.
     */
    private var binding : FragmentMusicPlayerBinding? = null
    /**
     * Koin injects this lazily on first access, and getPresenter returns this same instance.
     */
    private val musicPresenter: MusicPresenter by inject()
    /**
     * Holds the latest sharing progress dialog. showProgressDialog replaces it on each call, and
     * dismissSharingDialog or the timeout runnable closes it.
     */
    private var musicProgressDialog: MaterialDialog? = null
    /**
     * These dialogs are built once in initDialogs and stay null if the fragment had no context at
     * that time. Every show and dismiss uses a safe call.
     */
    private var spotifyNotInstalledDialog: MaterialDialog? = null
    private var spotifyNotLoggedInDialog: MaterialDialog? = null
    private var spotifyCantConnect: MaterialDialog? = null
    private var spotifyOfflineMode: MaterialDialog? = null
    private var spotifyUnsupportedVersionDialog: MaterialDialog? = null
    private var spotifyCantSwitchSongDialog: MaterialDialog? = null
    private var spotifyConnectingProgressDialog: MaterialDialog? = null
    private var cantStartOtherPlayerDialog: MaterialDialog? = null
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is true,
     * updateProgressDurationInfo leaves the seek bar and the position label alone.
     */
    private var isSeekBarTrackingByUser: Boolean = false
    /**
     * Shared by every dialog timeout. At most one progressDialogRunnable is pending, because
     * setDelayForCancellingDialog removes it before posting it again.
     */
    private val mProgressDialogHandler = Handler()
    /**
     * Remembers whether seeking is allowed, so enableSongInfo can apply it again later. It is
     * reset to true when the built-in player is chosen.
     */
    private var userCanSeek = true
    /**
     * Null when the host does not implement Callback, and then showUnlockFeatureDialog does
     * nothing.
     */
    private var clientCallback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the host context is not a Callback.
        clientCallback = context as? Callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentMusicPlayerBinding.inflate(inflater, container, false).run {
            // The binding is kept for later view access, and the root view is returned as the
            // fragment's view.
            binding = this
            root
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, because the fragment can outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only while the fragment is attached to an activity, and that activity is passed to
        // connectMusicService.
        activity?.let { act ->
            mPresenter.connectMusicService(act)
        }
    }

    override fun setupViews() {
        setListeners()
        initDialogs()
        // Chooses the sharing icon by device type. The first matching check wins, and any other
        // device gets the default icon.
        val resIcon:Int = when {
                    DeviceSupportUtils.isPacktalkORV() -> {
                        R.drawable.ic_intercome_music_orv
                    }
                    DeviceSupportUtils.isRuroc() -> {
                        R.drawable.ic_share_music_ruroc
                    }
                    DeviceSupportUtils.isLazer() -> {
                        R.drawable.ic_share_music_lazer
                    }
                    else -> R.drawable.ic_share_music
                }
        binding?.sharingIcon?.setImageDrawable(ContextCompat.getDrawable(requireContext(),resIcon))
        // The playlist is loaded after the listeners and dialogs exist, so any callbacks it causes
        // can use them.
        mPresenter.loadPlaylist()
    }

    override fun getPresenter() = musicPresenter

    override fun updatePlayButtonState(state: PlayButtonState) {
        // Only PAUSE and PLAY change the button. PAUSE gives the paused look, PLAY gives the
        // active look, and any other state is ignored.
        when (state) {
            PlayButtonState.PAUSE -> setMusicButtonDefaultState()
            PlayButtonState.PLAY -> setMusicButtonActiveState()
            else -> Unit
        }
    }

    override fun updateSongInfo(track: AudioTrack) {
        track.run {
            binding?.fragmentMusicPlayerCover?.let {
                // An empty artwork URI leaves the current cover as it is. Otherwise Glide shows
                // the default cover as a placeholder while the image loads.
                if (artworkUri.isNotEmpty()) {
                    context?.let { cont ->
                        Glide.with(cont)
                            .load(Uri.parse(artworkUri))
                            .placeholder(ContextCompat.getDrawable(cont, R.drawable.ic_default_cover_image))
                            .into(it)
                    }
                }
            }
            binding?.fragmentMusicPlayerTitle?.text = title
            binding?.fragmentMusicPlayerArtist?.text = artist
            binding?.fragmentMusicPlayerSongLength?.text = MusicUtils.getFormatTimeMillis(duration)
            // The seek bar max is the duration truncated to Int, so progress uses the same unit
            // passed to getFormatTimeMillis. For example, a duration of 215000 gives a max of
            // 215000.
            setSeekBarMax(duration.toInt())
            // Moves the label and thumb to the presenter's saved position. If that value is null,
            // they keep their previous values.
            mPresenter?.getLastSongPosition()?.let { pos ->
                val position = pos.toLong()
                binding?.fragmentMusicPlayerCurrentSongPos?.text = MusicUtils.getFormatTimeMillis(position)
                updateSeekBar(position.toInt())
            }
        }
    }

    override fun updateSongCoverImage(bitmap: Bitmap) {
        binding?.fragmentMusicPlayerCover?.let {
            // Returns without loading when the fragment has no context.
            context?.let { context -> Glide.with(context).load(bitmap).into(it) } ?: return
        }
    }

    override fun updateProgressDurationInfo(position: Long) {
        // Stops here once the view is gone.
        binding?.fragmentMusicPlayerSeekbar?:return
        // Both the thumb and the label are skipped during a drag. The label is set instead in
        // onStopTrackingTouch.
        if (!isSeekBarTrackingByUser) {
            updateSeekBar(position.toInt())
            binding?.fragmentMusicPlayerCurrentSongPos?.text = MusicUtils.getFormatTimeMillis(position)
        }
    }

    /**
     * Passenger view while receiving shared music: the info layout is visible, the button has the
     * active sharing look, the artist is hidden, and seeking and controls are disabled. The title
     * is set last to the receiving text.
     */
    override fun showActiveSharingModeToPassenger() {
        binding?.fragmentMusicPlayerMusicInfoLayout?.show()
        activeSharingState()
        binding?.fragmentMusicPlayerArtist?.hide()
        disableSongInfo()
        disableControlButtons()
        binding?.fragmentMusicPlayerTitle?.setText(R.string.musicSharingReceiving)
    }

    /**
     * Only enables the controls again. Song info and the seek bar stay as they are until another
     * call changes them.
     */
    override fun showDefaultSharingModeToPassenger() {
        enableControlButtons()
    }

    override fun updateSharingModeAbility(isEnable: Boolean) {
        binding.applyBinding {
            if (isEnable) enableSharingButton() else disableSharingButton()
        }
    }

    /**
     * Gives the button its normal background and clears the icon tint.
     */
    private fun enableSharingButton() {
        binding.applyBinding {
            binding?.sharingButton?.isEnabled = true
            binding?.sharingButton?.setBackgroundResource(R.drawable.ripple_effect)
            binding?.sharingIcon?.colorFilter = null
        }
    }

    private fun disableSharingButton() {
        binding.applyBinding {
            // When sharing is locked, the button stays enabled so taps still reach
            // toggleMusicSharing. Only the colours show it as disabled.
            if (!mPresenter.isMusicSharingLocked()) {
                binding?.sharingButton?.isEnabled = false
            }
            setDisabledSharingButtonColors()
        }
    }

    /**
     * Uses the disabled background and tints the icon grey. The tint is skipped when there is no
     * context.
     */
    private fun setDisabledSharingButtonColors() {
        binding.applyBinding {
            binding?.sharingButton?.setBackgroundResource(R.drawable.ripple_effect_disabled)
            context?.let { cont ->
                binding?.sharingIcon?.setColorFilter(
                    ContextCompat.getColor(
                        cont,
                        R.color.deprecated_disabled_color_text
                    )
                )
            } ?: return@applyBinding
        }
    }

    /**
     * When locked, the lock icon is shown and the button is kept enabled but drawn as disabled.
     * Unlocking only hides the lock and leaves the button's state and colours to other calls.
     */
    override fun lockMusicSharing(locked: Boolean) {
        binding.applyBinding {
            if (locked) {
                sharingIconLock.visibility = View.VISIBLE
                sharingButton.isEnabled = true
                setDisabledSharingButtonColors()
            } else {
                sharingIconLock.visibility = View.GONE
            }
        }
    }

    override fun showUnlockFeatureDialog() {
        clientCallback?.showUnlockFeatureDialog()
    }

    override fun enableMusicSharing(enable: Boolean) {
        if (enable) {
            binding?.sharingButtonContainer?.show()
        } else {
            binding?.sharingButtonContainer?.hide()
        }
    }

    /**
     * Active sharing look: closes any sharing progress dialog, sets the pink background and tints
     * the icon with the theme attribute color_background_primary. White is passed to getAttrColor
     * as the second argument.
     */
    override fun activeSharingState() {
        dismissSharingDialog()
        binding?.sharingButton?.isEnabled = true
        binding?.sharingButton?.setBackgroundResource(R.drawable.ripple_effect_pink)
        context?.let { cont ->
            binding?.sharingIcon?.setColorFilter(
                cont.getAttrColor(
                    R.attr.color_background_primary,
                    R.color.white
                )
            )
        }
    }

    override fun defaultSharingState() {
        // Closes the progress dialog and then restores the enabled look through
        // updateSharingModeAbility(true).
        dismissSharingDialog()
        updateSharingModeAbility(true)
    }

    override fun showMusicSharingProgress(isActive: Boolean) {
        // true means sharing is starting and false means it is stopping. Each shows its own
        // progress message with the 15-second timeout.
        when (isActive) {
            true -> showProgressDialog(R.string.musicSharingInitiatingMusicSharing)
            false -> showProgressDialog(R.string.musicSharingStoppingMusicSharing)
        }
    }

    override fun showMusicStopPSNGRSharingProgress() {
        showProgressDialog(R.string.musicSharingStoppingMusicReceiving)
    }

    override fun updateMusicSource() {
        // requireActivity throws if the fragment is not attached to an activity.
        mPresenter.initMusicService(requireActivity())
    }

    override fun updateUIForPlayer(musicSource: MusicSource) {
        // MUSIC_PLAYER resets userCanSeek to true. SPOTIFY keeps the value set by
        // disableSeekBarIfUserCannotSeek. Both refresh song info only when shouldUpdateUI is true.
        // THIRD_PART enables the view and the player, then swaps in the unknown-track texts and
        // turns seeking off.
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> {
                userCanSeek = true
                setupViewForDefaultMusicPlayer()
            }

            MusicSource.SPOTIFY -> setupViewForDefaultMusicPlayer()

            MusicSource.THIRD_PART -> {
                enablePlayerView()
                getPresenter().setEnablePlayer(true)
                setUiForOtherPlayer()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Runs when the fragment leaves its host, and the view may already be gone by then.
        mPresenter?.unregisterMusicService()
    }

    override fun showCantStartOtherPlayerDialog() {
        cantStartOtherPlayerDialog?.show()
    }

    override fun showSpotifyConnectionProgressDialog(show: Boolean) {
        // Showing the dialog starts the 15-second timeout, after which the runnable dismisses it.
        // Hiding cancels it and dismisses every Spotify error dialog.
        if (show) {
            spotifyConnectingProgressDialog?.show()
            setDelayForCancellingDialog()
        } else {
            dismissAllSpotifyDialogs()
        }
    }

    override fun showDialogThatUserIsNotLoggedInSpotify() {
        // Spotify error dialogs are suppressed in landscape. The call is dropped there, not
        // postponed until the orientation changes.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        spotifyNotLoggedInDialog?.show()
    }

    override fun showDialogWhenUserIsOffline() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        spotifyOfflineMode?.show()
    }

    override fun showDialogWhenUserHasUnsupportedSpotifyVersion() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        spotifyUnsupportedVersionDialog?.show()
    }

    override fun showDialogCouldNotFindSpotifyApp() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        spotifyNotInstalledDialog?.show()
    }

    override fun disableSeekBarIfUserCannotSeek(canSeek: Boolean) {
        // The value is stored as well as applied, so a later enableSongInfo does not turn seeking
        // back on.
        userCanSeek = canSeek
        binding?.fragmentMusicPlayerSeekbar?.isEnabled = canSeek
    }

    override fun disableSkipNextTrackButtonIfUserCannotSkip() {
        // Both skip directions share one dialog. The isShowing check stops a second show on
        // repeated attempts, and a null dialog also passes the check but its show call does
        // nothing.
        if (spotifyCantSwitchSongDialog?.isShowing != true) {
            spotifyCantSwitchSongDialog?.show()
        }
    }

    override fun disableSkipPrevTrackButtonIfUserCannotSkip() {
        if (spotifyCantSwitchSongDialog?.isShowing != true) {
            spotifyCantSwitchSongDialog?.show()
        }
    }

    override fun showUndefinedSpotifyErrorDialog() {
        // Repeated connection errors show this dialog at most once at a time.
        if (spotifyCantConnect?.isShowing != true) {
            spotifyCantConnect?.show()
        }
    }

    private fun setupViewForDefaultMusicPlayer() {
        // When shouldUpdateUI returns false, the song info views are left untouched.
        if (getPresenter().shouldUpdateUI()) {
            enableSongInfo()
        }
    }

    /**
     * Unlike dismissAllSpotifyDialogs, this leaves the connecting progress dialog open and the
     * skip dialog alone.
     */
    fun dismissSpotifyDialogs() {
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()
    }

    private fun dismissAllSpotifyDialogs() {
        // cancel() also runs any cancel listener the progress dialog has, and then dismisses it.
        spotifyConnectingProgressDialog?.cancel()
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()
    }

    private fun setListeners() {
        binding?.fragmentMusicPlayerSeekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Left empty, so the position label does not follow the thumb while it is being
            // dragged.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeekBarTrackingByUser = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeekBarTrackingByUser = false
                // A seek is sent only when the released progress differs from the presenter's
                // current position truncated to Int. For example, releasing at 60000 while the
                // current position is 60000 sends nothing.
                if (seekBar != null && seekBar.progress != mPresenter.getCurrentDuration().toInt() && seekBar != null) {
                    val duration = seekBar.progress
                    // The label is updated right away instead of waiting for the next progress
                    // callback.
                    binding?.fragmentMusicPlayerCurrentSongPos?.text = MusicUtils.getFormatTimeMillis(duration.toLong())
                    mPresenter.seekToCurrentPosition(duration.toLong())
                }
            }
        })
        binding?.fragmentMusicPlayerPreviousBtn?.setClickLayoutClickListener {
            mPresenter.playPreviousTrack()
        }
        binding?.fragmentMusicPlayerPlayPause?.setClickLayoutClickListener {
            mPresenter.playPauseMusic()
        }
        binding?.fragmentMusicPlayerNextBtn?.setClickLayoutClickListener {
            mPresenter.playNextTrack()
        }
        // Each tap toggles sharing through the presenter, which then calls back with the new
        // sharing state.
        binding?.sharingButton?.setOnClickListener {
            mPresenter.toggleMusicSharing()
        }
    }

    private fun setSeekBarMax(songMax: Int) {
        binding?.fragmentMusicPlayerSeekbar?.max = songMax
    }

    /**
     * There is no metadata from a third-party player, so generic title and artist texts are shown
     * while the controls stay usable.
     */
    private fun setUiForOtherPlayer() {
        disableSongInfo()
        enableControlButtons()
        binding?.fragmentMusicPlayerTitle?.setText(R.string.musicSongInfoUnknownTrack)
        binding?.fragmentMusicPlayerArtist?.setText(R.string.musicSongInfoUnknownArtist)
    }

    private fun disableSongInfo() {
        // Resets the progress to 0, disables seeking and uses the grey thumb. The thumb becomes
        // null if there is no activity.
        binding?.fragmentMusicPlayerSeekbar?.progress = 0
        binding?.fragmentMusicPlayerSeekbar?.isEnabled = false
        binding?.fragmentMusicPlayerSeekbar?.thumb = activity?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.oval_thumb_disable
            )
        }
        binding?.fragmentMusicPlayerCover?.setImageResource(R.drawable.ic_default_cover_image)
        // Both time labels go back to the initial placeholder text.
        binding?.fragmentMusicPlayerSongLength?.setText(R.string.initial_text_for_music_progress)
        binding?.fragmentMusicPlayerCurrentSongPos?.setText(R.string.initial_text_for_music_progress)
    }

    private fun disableControlButtons() {
        binding.applyBinding {
            fragmentMusicPlayerPlayPause.disable()
            fragmentMusicPlayerNextBtn.disable()
            fragmentMusicPlayerPreviousBtn.disable()
        }
    }

    private fun enableControlButtons() {
        binding.applyBinding {
            // While music is active, the play/pause button's enabled state is left unchanged. Only
            // next and previous are forced on.
            if (!mPresenter.isMusicActive()) {
                fragmentMusicPlayerPlayPause.enable()
            }
            fragmentMusicPlayerNextBtn.enable()
            fragmentMusicPlayerPreviousBtn.enable()
        }
    }

    private fun enableSongInfo() {
        enableControlButtons()
        binding?.fragmentMusicPlayerArtist?.show()
        // Seeking follows userCanSeek instead of always being turned on.
        binding?.fragmentMusicPlayerSeekbar?.isEnabled = userCanSeek
        binding?.fragmentMusicPlayerSeekbar?.thumb = activity?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.oval_thumb_pink
            )
        }
    }

    private fun updateSeekBar(progress: Int) {
        binding?.fragmentMusicPlayerSeekbar?.progress = progress
    }

    private fun setMusicButtonActiveState() {
        // The can't-start dialog is dismissed because playback has started.
        cantStartOtherPlayerDialog?.dismiss()
        binding?.fragmentMusicPlayerPlayPause?.activeMusicState()
    }

    private fun setMusicButtonDefaultState() {
        binding?.fragmentMusicPlayerPlayPause?.pauseMusicState()
    }

    override fun disablePlayerView() {
        // In landscape, the info layout is shown explicitly before it is cleared.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding?.fragmentMusicPlayerMusicInfoLayout?.show()
        }
        binding?.fragmentMusicPlayerTitle?.text = ""
        binding?.fragmentMusicPlayerArtist?.text = ""
        binding?.fragmentMusicPlayerPlayPause?.pauseMusicState()
        binding?.fragmentMusicPlayerCover?.setImageResource(R.drawable.ic_default_cover_image)
        disableSongInfo()
        disableControlButtons()
        // If incoming sharing is active, the passenger view replaces the cleared texts. Otherwise
        // the sharing button is disabled.
        when {
            mPresenter.isIncomingSharingActive() -> showActiveSharingModeToPassenger()
            else -> updateSharingModeAbility(false)
        }
    }

    override fun enablePlayerView() {
        binding?.fragmentMusicPlayerArtist?.show()
        binding?.fragmentMusicPlayerMusicInfoLayout?.show()
        enableSongInfo()
        // The play/pause look follows the presenter's isMusicActive.
        if (mPresenter.isMusicActive()) {
            binding?.fragmentMusicPlayerPlayPause?.activeMusicState()
        } else {
            binding?.fragmentMusicPlayerPlayPause?.pauseMusicState()
        }
        // When any sharing is active, this gives the button the same look as activeSharingState
        // but does not close a progress dialog.
        if (mPresenter.isSharingAnyActive()) {
            binding?.sharingButton?.isEnabled = true
            binding?.sharingButton?.setBackgroundResource(R.drawable.ripple_effect_pink)
            context?.let { cont ->
                binding?.sharingIcon?.setColorFilter(
                    cont.getAttrColor(
                        R.attr.color_background_primary,
                        R.color.white
                    )
                )
            }
        }
    }

    private fun showProgressDialog(stringResource: Int) {
        // A new dialog is built on each call. It is non-cancelable and indeterminate, and it is
        // null when there is no context, in which case nothing is shown but the timeout is still
        // scheduled.
        val dialog = context?.let { cont ->
            MaterialDialog.Builder(cont)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(stringResource)
                .contentGravity(GravityEnum.CENTER)
                .widgetColor(ContextCompat.getColor(cont, R.color.deprecated_pink_500))
                .progress(true, 15000)
                .build()
        }
        // Closes the previous dialog before the reference is replaced, so that dialog is not left
        // open.
        dismissSharingDialog()
        musicProgressDialog = dialog
        musicProgressDialog?.show()
        setDelayForCancellingDialog()
    }

    private fun initDialogs() {
        // Each dialog is null when there is no context. Its buttons call the presenter (login or
        // retry), the host's cancel handler, or the music source chooser.
        cantStartOtherPlayerDialog = context?.let { cont ->
            MaterialDialog.Builder(cont)
                .title(R.string.musicNoMusicSourcePopupTitle)
                .cancelable(false)
                .positiveText(R.string.commonActionsOk)
                .content(R.string.musicNoMusicSourcePopupBody)
                .positiveColor(ContextCompat.getColor(cont, R.color.deprecated_pink_500))
                .onPositive { dialog, _ ->
                    dialog.cancel()
                }
                .build()
        }
        spotifyConnectingProgressDialog = context?.let { SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(it) }
        spotifyNotInstalledDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyNotInstalledDialog(it,
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }
        spotifyNotLoggedInDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyNotLoggedInDialog(it,
                { mPresenter?.loginToSpotify() },
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }
        spotifyCantSwitchSongDialog = context?.let { SpotifyHelperDialogs.createSpotifyCantSwitchSong(it) }
        spotifyCantConnect = context?.let {
            SpotifyHelperDialogs.createSpotifyCantConnect(it,
                { mPresenter?.tryConnectionAgain() },
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }
        spotifyOfflineMode = context?.let {
            SpotifyHelperDialogs.createSpotifyOfflineModeDialog(it,
                { mPresenter?.tryConnectionAgain() },
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }
        spotifyUnsupportedVersionDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyUnsupportedVersionDialog(it,
                { mPresenter?.tryConnectionAgain() },
                { onSpotifyCancelBtnClicked() },
                { openMusicSourceActivity() })
        }
    }

    private fun dismissSpotifyProgressDialog() {
        if (spotifyConnectingProgressDialog != null) {
            // Skips the dismissal when the host activity is gone or finishing.
            if (activity != null && !activity!!.isFinishing) {
                spotifyConnectingProgressDialog?.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending timeout so the runnable does not fire after the fragment is
        // destroyed, then closes every dialog.
        mProgressDialogHandler.removeCallbacks(progressDialogRunnable)
        dismissAllSpotifyDialogs()
        spotifyCantSwitchSongDialog?.dismiss()
        cantStartOtherPlayerDialog?.dismiss()
        dismissSharingDialog()
    }

    /**
     * Requires the host activity to implement SpotifyMusicSourceChooserListener, otherwise the
     * cast throws ClassCastException.
     */
    private fun openMusicSourceActivity() {
        (activity as SpotifyMusicSourceChooserListener).openMusicSourceActivity()
    }

    /**
     * Requires the host activity to implement SpotifyMusicDialogsCancelListener, otherwise the
     * cast throws ClassCastException.
     */
    private fun onSpotifyCancelBtnClicked() {
        (activity as SpotifyMusicDialogsCancelListener).onCancelButtonClicked()
    }

    private fun setDelayForCancellingDialog() {
        // Removing the callback first makes a new post restart the 15000 ms window instead of
        // queuing a second run.
        mProgressDialogHandler.removeCallbacks(progressDialogRunnable)
        mProgressDialogHandler.postDelayed(progressDialogRunnable, 15000)
    }

    // Closes progress dialogs that are still open when the timeout runs out
    private var progressDialogRunnable: Runnable = Runnable {
        // Closes both kinds of progress dialog, whichever one started the timer.
        dismissSharingDialog()
        dismissSpotifyProgressDialog()
    }

    private fun dismissSharingDialog() {
        // The reference is kept after dismissal. An IllegalArgumentException from dismiss is
        // reported to Crashlytics instead of being rethrown.
        if (musicProgressDialog != null) {
            musicProgressDialog?.let {
                try {
                    it.dismiss()
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    override fun onSpotifyActivityResult(resultCode: Int, intent: Intent?) {
        // Passes the result code and intent to the presenter unchanged.
        mPresenter?.onSpotifyActivityAuthenticationResult(resultCode, intent)
    }

    /**
     * The host implements this to show the unlock dialog when the presenter asks for it.
     */
    interface Callback {
        fun showUnlockFeatureDialog()
    }

    companion object {
        const val TAG = "MusicPlayerFragment"
        fun newInstance() = MusicPlayerFragment()
    }
}
