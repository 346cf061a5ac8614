/*
 * Renders the music player screen: cover, title, artist, a seek bar with the current position,
 * previous/play-pause/next buttons, a sharing button and Spotify status dialogs. The fragment is
 * the IMusicView of MusicPresenter. The presenter pushes state in through the override callbacks,
 * and user actions on the buttons, seek bar, sharing button and allow-access button are forwarded
 * back to the presenter. Views are looked up again on every access. Dialogs are built once in
 * initDialogs and share one Handler timeout. Playlist, sharing and Spotify navigation events go to
 * the host activity, which is cast to several listener interfaces and so must implement all of
 * them.
 */
package com.weldetro.smartset.mvp.music

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.custom_view.buttons.MediumButtonMusic
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.music.utils.MusicUtils
import com.weldetro.smartset.mvp.dialog.SpotifyHelperDialogs
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.IMusicView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter
import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The host activity must implement MusicActivityInteractionListener,
 * SpotifyMusicSourceChooserListener and SpotifyMusicDialogsCancelListener, because methods below
 * cast activity to each of them.
 */
class MusicPlayerFragment : BaseFragment<MusicPresenter>(), IMusicView,
        SpotifyAuthentificationActivityResult, PlaylistSongClickListener {

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. While it is set,
     * updateProgressDurationInfo ignores presenter ticks so the thumb does not jump under the
     * user's finger.
     */
    private var isSeekBarTrackingByUser = false
    /**
     * Each getter runs findViewById on every access. The requireView ones throw
     * IllegalStateException when no view exists, so they may only be used between onCreateView and
     * onDestroyView.
     */
    private val fragment_music_player_artist get() = requireView().findViewById<TextView>(R.id.fragment_music_player_artist)
    private val fragment_music_player_cover get() = requireView().findViewById<ImageView>(R.id.fragment_music_player_cover)
    private val fragment_music_player_current_song_pos get() = requireView().findViewById<TextView>(R.id.fragment_music_player_current_song_pos)
    private val fragment_music_player_next_btn get() = requireView().findViewById<MediumButtonMusic>(R.id.fragment_music_player_next_btn)
    private val fragment_music_player_play_pause get() = requireView().findViewById<MediumButtonMusic>(R.id.fragment_music_player_play_pause)
    private val fragment_music_player_previous_btn get() = requireView().findViewById<MediumButtonMusic>(R.id.fragment_music_player_previous_btn)
    private val fragment_music_player_seekbar get() = requireView().findViewById<SeekBar>(R.id.fragment_music_player_seekbar)
    private val fragment_music_player_song_length get() = requireView().findViewById<TextView>(R.id.fragment_music_player_song_length)
    private val fragment_music_player_title get() = requireView().findViewById<TextView>(R.id.fragment_music_player_title)
    private val sharing_button get() = requireView().findViewById<View>(R.id.sharing_button)
    private val sharing_icon get() = requireView().findViewById<ImageView>(R.id.sharing_icon)
    /**
     * These getters use view?, so they return null when there is no view, and every caller reaches
     * them through ?. calls.
     */
    private val fragment_music_player_music_info_layout get() = view?.findViewById<View>(R.id.fragment_music_player_music_info_layout)
    private val fragment_music_player_music_access_layout get() = view?.findViewById<View>(R.id.fragment_music_player_music_access_layout)
    private val fragment_music_player_allow_access get() = view?.findViewById<View>(R.id.fragment_music_player_allow_access)
    private val sharing_button_container get() = view?.findViewById<View>(R.id.sharing_button_container)
    /**
     * Built in initDialogs and left null if context was null at that time. Every show or dismiss
     * therefore goes through ?.
     */
    private var spotifyConnectingProgressDialog: MaterialDialog? = null
    private var spotifyNotInstalledDialog: MaterialDialog? = null
    private var spotifyNotLoggedInDialog: MaterialDialog? = null
    private var spotifyCantSwitchSongDialog: MaterialDialog? = null
    private var spotifyCantConnect: MaterialDialog? = null
    private var spotifyOfflineMode: MaterialDialog? = null
    private var spotifyUnsupportedVersionDialog: MaterialDialog? = null

    /**
     * Rebuilt by every showProgressDialog call and dismissed through dismissSharingDialog, which
     * is the only place that closes it.
     */
    private var musicProgressDialog: MaterialDialog? = null
    private var cantStartOtherPlayerDialog: MaterialDialog? = null
    /**
     * The last value given by disableSeekBarIfUserCannotSeek, reset to true when the source
     * becomes MUSIC_PLAYER. enableSongInfo applies it, so re-enabling song info does not unlock
     * seeking that was forbidden.
     */
    private var userCanSeek = true

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment. It only carries
     * progressDialogRunnable.
     */
    private val mProgressDialogHandler = Handler()

    /**
     * This is the timeout for both progress dialogs. Each post replaces any pending callback, so
     * the timer restarts whenever a dialog is shown.
     */
    private var progressDialogRunnable = Runnable {
        // Swallows IllegalArgumentException from dismissing a detached dialog, so the timeout
        // cannot crash.
        dismissSharingDialog()
        dismissSpotifyProgressDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes such as rotation, so the presenter and
        // dialog fields are kept and onDestroy does not run then. The view is still recreated.
        retainInstance = true
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_music_player, container, false)
    }

    /**
     * Runs only when an activity is attached. The music service is initialised before permission
     * is requested, so the presenter has a service when the permission result arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            mPresenter.initMusicService(it)
            mPresenter.requestPermissionForMediaFiles()
        }
    }

    override fun setupViews() {
        setListeners()
        initDialogs()
    }

    /**
     * Entry point for the host to ask for media permission again. It does nothing if the presenter
     * is null.
     */
    fun requestPermission() {
        mPresenter?.requestPermissionForMediaFiles()
    }

    /**
     * Returns false when the presenter is null, so callers treat a missing presenter as no
     * permission.
     */
    fun hasPermission(): Boolean =
            mPresenter?.checkIfExternalPermissionIsAllowed() ?: false

    override fun onSongClick(song: SongBean) {
        mPresenter.playSong(song)
    }

    override fun updatePlayButtonState(state: PlayButtonState) {
        // Without media permission the buttons stay in the disabled pause state set by
        // setupNoMusicAccessView.
        if (!mPresenter.checkIfExternalPermissionIsAllowed()) return
        // PLAY shows the active look and closes the cant-start-other-player dialog. PAUSE shows
        // the default look. Any other state leaves the button unchanged.
        when(state) {
            PlayButtonState.PLAY -> setMusicButtonActiveState()
            PlayButtonState.PAUSE -> setMusicButtonDefaultState()
            else -> {}
        }
    }

    /**
     * Loads the cover from the album URI when albumId is not -1, otherwise from albumBitmap if
     * there is one. If neither applies, the previous cover stays. The seek bar max is set to the
     * song duration, in the same unit the seek bar progress uses.
     */
    override fun updateSongInfo(song: SongBean) {
        showPlayListIcon()
        if (fragment_music_player_cover != null) {
            if (song.albumId.toInt() != -1) {
                context?.let {
                    Glide.with(it)
                            .load(Uri.parse(song.getAlbumCover(context)))
                            .placeholder(ContextCompat.getDrawable(it,R.drawable.ic_default_cover_image))
                            .into(fragment_music_player_cover)
                }
            } else if (song.albumBitmap != null) {
                updateSongCoverImage(song.albumBitmap)
            }
        }

        fragment_music_player_title?.text = song.title
        fragment_music_player_artist?.text = song.artist
        fragment_music_player_song_length?.text = MusicUtils.getFormatTimeMillis(song.duration)
        setSeekBarMax(song.duration)

        // Restores the remembered position so the bar is correct before the first progress tick.
        // For example, lastSongPosition 42000 with duration 185000 puts the thumb at 42000 of
        // 185000.
        mPresenter?.lastSongPosition?.let { songPos ->
            fragment_music_player_current_song_pos?.text = MusicUtils.getFormatTimeMillis(songPos)
            updateSeekBar(songPos)
        }
    }

    override fun updateSongCoverImage(bitmap: Bitmap) {
        context?.let {
            Glide.with(it).load(bitmap).into(fragment_music_player_cover)
        }
    }

    /**
     * Skipped while the user drags. currentDuration must be non-null here, because !! throws
     * otherwise.
     */
    override fun updateProgressDurationInfo(currentDuration: Int?) {
        if (fragment_music_player_seekbar != null && !isSeekBarTrackingByUser) {
            updateSeekBar(currentDuration!!)
            fragment_music_player_current_song_pos.text = MusicUtils.getFormatTimeMillis(currentDuration)
        }
    }

    override fun getPresenter(): MusicPresenter = MusicPresenter()

    /**
     * Enables the controls first and then tells the host that access was granted.
     */
    override fun accessToMusicPlayerGranted() {
        setupBasicMusicView()
        (activity as MusicActivityInteractionListener).accessToMusicGranted()
    }

    /**
     * The no-access layout is shown only for the local player source. For Spotify or third-party
     * sources the layout is left as it is.
     */
    override fun accessToMusicPlayerDenied() {
        if (mPresenter.currentMusicSource == MusicSource.MUSIC_PLAYER) {
            setupNoMusicAccessView()
        }
    }

    /**
     * Passenger receive mode. Without permission the access layout is swapped for the info layout
     * so the receiving title can be seen. The controls are then disabled, the song info is cleared
     * and the playlist button is disabled.
     */
    override fun showActiveSharingModeToPassanger() {
        if (!mPresenter.checkIfExternalPermissionIsAllowed()) {
            fragment_music_player_music_access_layout?.hide()
            fragment_music_player_music_info_layout?.show()
        }
        sharingStateActive()
        fragment_music_player_play_pause.disable()
        fragment_music_player_next_btn.disable()
        fragment_music_player_previous_btn.disable()
         fragment_music_player_artist.hide()
        disableSongInfo()
        fragment_music_player_title.setText(R.string.musicSharingReceiving)
        hidePlaylistIcon()
    }

    /**
     * Leaves receive mode. With permission, the current song, controls and playlist button come
     * back. Without permission, the allow-access layout returns.
     */
    override fun showDefaultSharingModeToPassanger() {
        sharingStateIDLE()
        if (mPresenter.checkIfExternalPermissionIsAllowed()) {
            mPresenter.currentSongInfo?.let { updateSongInfo(it) }
            enableSongInfo()
            fragment_music_player_play_pause.enable()
            fragment_music_player_next_btn.enable()
            fragment_music_player_previous_btn.enable()
            showPlayListIcon()
        } else {
            fragment_music_player_music_access_layout?.show()
            fragment_music_player_music_info_layout?.hide()
        }
    }

    /**
     * Enabled means the normal ripple and no icon tint. Disabled means the disabled ripple and the
     * disabled text color on the icon.
     */
    override fun updateSharingModeAbility(isEnable: Boolean) {
        if (isEnable) {
            sharing_button?.isEnabled = true
            sharing_button?.setBackgroundResource(R.drawable.ripple_effect)
            sharing_icon?.colorFilter = null
        } else {
            sharing_button?.isEnabled = false
            sharing_button?.setBackgroundResource(R.drawable.ripple_effect_disabled)
            context?.let {
                sharing_icon?.setColorFilter(ContextCompat.getColor(it, R.color.disabled_color_text))
            }
        }
    }

    /**
     * Shows or hides the whole sharing container, not just the button.
     */
    override fun isDeviceSupportMusicSharing(isSupport: Boolean) {
        if (isSupport){
            sharing_button_container?.show()
        } else {
            sharing_button_container?.hide()
        }
    }

    /**
     * FM support does not affect this screen.
     */
    override fun isDeviceSupportFM(isSupport: Boolean) {}

    /**
     * Tells the host that sharing is on. The second argument is true only when the active sharing
     * is not incoming. The pending progress dialog is dismissed because the target state has been
     * reached, and the button gets the pink active look.
     */
    override fun sharingStateActive() {
        (activity as MusicActivityInteractionListener).sharingModeActivated(true,
                !mPresenter.isIncomingSharingActive())
        dismissSharingDialog()
        sharing_button.isEnabled = true
        sharing_button.setBackgroundResource(R.drawable.ripple_effect_pink)
        context?.let {
            sharing_icon.setColorFilter(ContextCompat.getColor(it, R.color.backgroundWhite))
        }
    }

    override fun sharingStateIDLE() {
        // Without permission this returns after the activity is told sharing stopped and the
        // progress dialog is dismissed, but before the sharing button is re-enabled.
        (activity as MusicActivityInteractionListener).sharingModeActivated(false, false)
        dismissSharingDialog()
        if (!mPresenter.checkIfExternalPermissionIsAllowed()) return
        // Restores the normal enabled look that sharingStateActive replaced with pink.
        updateSharingModeAbility(true)
    }

    /**
     * Picks the start or stop message for outgoing sharing. The dialog closes by itself after the
     * shared timeout.
     */
    override fun showMusicSharingProgress(isActive: Boolean) {
        if (isActive) {
            showProgressDialog(R.string.musicSharingInitiatingMusicSharing)
        } else {
            showProgressDialog(R.string.musicSharingStoppingMusicSharing)
        }
    }

    override fun showMusicStopPSNGRSharingProgress() {
        showProgressDialog(R.string.musicSharingStoppingMusicReceiving)
    }

    /**
     * Re-initialises the service with the current activity, which may be null here.
     */
    override fun updateMusicSource() {
        mPresenter.initMusicService(activity)
    }

    /**
     * MUSIC_PLAYER resets seeking to allowed. THIRD_PART enables the buttons but blanks the song
     * info and disables the playlist button. SPOTIFY keeps userCanSeek as last set. Other values
     * change nothing.
     */
    override fun updateUIForPlayer(musicSource: MusicSource) {
        when(musicSource){
            MusicSource.MUSIC_PLAYER -> {
               userCanSeek  = true
                showDefaultPlaylistIcon()
                setupViewForDefaultMusicPlayer()
            }
            MusicSource.THIRD_PART -> {
                showDefaultPlaylistIcon()
                setupBasicMusicView()
                setUiForOtherPlayer()
            }
            MusicSource.SPOTIFY -> {
                showSpotifyPlaylistIcon()
                setupViewForDefaultMusicPlayer()
            }
            else -> {}
        }
    }

    override fun enableMusicInfo() {
        enableSongInfo()
    }

    /**
     * Releases the service registered through initMusicService, whether it came from onViewCreated
     * or from updateMusicSource.
     */
    override fun onDetach() {
        super.onDetach()
        mPresenter?.unregisterMusicService()
    }

    override fun showCantStartOtherPlayerDialog() {
        cantStartOtherPlayerDialog?.show()
    }

    /**
     * Showing starts the shared timeout. Hiding cancels the connecting dialog and also dismisses
     * every Spotify error dialog.
     */
    override fun showSpotifyConnectionProgressDialog(show: Boolean) {
        if (show) {
            spotifyConnectingProgressDialog?.show()
            setDelayForCancellingDialog()
        } else {
           dismissAllSpotifyDialogs()
        }
    }

    override fun showDialogThatUserIsNotLoggedInSpotify() {
        // Spotify error dialogs are shown only outside landscape. The same check guards the next
        // three methods.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return
        spotifyNotLoggedInDialog?.show()
    }

    override fun showDialogWhenUserIsOffline() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return
        spotifyOfflineMode?.show()
    }

    override fun showDialogWhenUserHasUnsuportedSpotifyVersion() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return
        spotifyUnsupportedVersionDialog?.show()
    }

    override fun showDialogCouldNotFindSpotifyApp() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return
        spotifyNotInstalledDialog?.show()
    }

    /**
     * Stores the flag so enableSongInfo later keeps the same enabled state.
     */
    override fun disableSeekBarIfUserCannotSeek(canSeek: Boolean){
        userCanSeek = canSeek
        fragment_music_player_seekbar.isEnabled = canSeek
    }

    override fun disableSkipNextTrackButtonIfUserCannotSkip() {
        // The check is false when the dialog is null or already showing, so show is called at most
        // once per open dialog.
        if (spotifyCantSwitchSongDialog?.isShowing == false) spotifyCantSwitchSongDialog?.show()
    }

    override fun disableSkipPrevTrackButtonIfUserCannotSkip() {
        if (spotifyCantSwitchSongDialog?.isShowing == false) spotifyCantSwitchSongDialog?.show()
    }

    override fun showUndefinedSpotifyErrorDialog() {
       if (spotifyCantConnect?.isShowing == false) spotifyCantConnect?.show()
    }

    /**
     * Refreshes the playlist button and song info, then picks the granted or denied layout from
     * the current permission.
     */
    private fun setupViewForDefaultMusicPlayer(){
        showPlayListIcon()
        enableSongInfo()
        if (mPresenter.checkIfExternalPermissionIsAllowed()) {
            accessToMusicPlayerGranted()
        } else {
            accessToMusicPlayerDenied()
        }

    }

    /**
     * Leaves the connecting progress dialog and the cant-switch dialog open. The private variant
     * below also cancels the progress dialog.
     */
    fun dismissSpotifyDialogs() {
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()
    }

    private fun dismissAllSpotifyDialogs() {
        spotifyConnectingProgressDialog?.cancel()
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()
    }

    /**
     * Dragging only moves the thumb. Playback seeks once, on release.
     */
    private fun setListeners() {
        fragment_music_player_seekbar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                isSeekBarTrackingByUser = true
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                isSeekBarTrackingByUser = false
                // No seek happens when the released value equals the presenter's current position.
                // For example, releasing at 60000 while at 42000 updates the label and seeks to
                // 60000.
                if (p0?.progress != mPresenter.currentDuration && p0 != null) {
                    val elapsedTime = p0.progress
                    fragment_music_player_current_song_pos.text = MusicUtils.getFormatTimeMillis(elapsedTime)
                    mPresenter.seekToCurentPosition(elapsedTime)
                }
            }
        })

        fragment_music_player_previous_btn.setClickLayoutClickListener {
            mPresenter.playPreviousTrack()
        }

        fragment_music_player_play_pause.setClickLayoutClickListener {
            mPresenter.playPauseMusic()
        }

        fragment_music_player_next_btn.setClickLayoutClickListener {
            mPresenter.playNextTrack()
        }

        fragment_music_player_allow_access?.onClick {
            mPresenter.requestPermissionForMediaFiles()
        }

        sharing_button?.setOnClickListener {
            mPresenter.toggleMusicSharing()
        }

    }


    /**
     * Called with the song duration, so progress values are read against it.
     */
    private fun setSeekBarMax(songMax: Int) {
        fragment_music_player_seekbar?.max = songMax
    }

    /**
     * For the local player in portrait, the playlist button is enabled only if the playlist is
     * non-null and non-empty. In landscape it is always enabled. Spotify enables it and
     * third-party players disable it.
     */
    private fun showPlayListIcon() {
        when (mPresenter.currentMusicSource) {
            MusicSource.MUSIC_PLAYER -> if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                (activity as MusicActivityInteractionListener).playlistButtonEnabled(
                        mPresenter.songsPlaylist != null && mPresenter.songsPlaylist?.size != 0)
            } else {
                (activity as MusicActivityInteractionListener).playlistButtonEnabled(true)
            }
            MusicSource.SPOTIFY -> {
                (activity as MusicActivityInteractionListener).playlistButtonEnabled(true)
            }
            MusicSource.THIRD_PART -> {
                (activity as MusicActivityInteractionListener).playlistButtonEnabled(false)
            }
        }
    }

    /**
     * true selects the Spotify style of the playlist button and false selects the default style.
     */
    private fun showSpotifyPlaylistIcon() {
        (activity as MusicActivityInteractionListener).updatePlaylistButton(true)
    }

    private fun showDefaultPlaylistIcon() {
        (activity as MusicActivityInteractionListener).updatePlaylistButton(false)
    }

    /**
     * Disables the playlist button rather than removing it.
     */
    private fun hidePlaylistIcon() {
        (activity as MusicActivityInteractionListener).playlistButtonEnabled(false)
    }

    /**
     * A third-party player reports no song data, so placeholder title and artist texts are shown.
     */
    private fun setUiForOtherPlayer() {
        hidePlaylistIcon()
        disableSongInfo()
        fragment_music_player_title?.setText(R.string.musicSongInfoUnknownTrack)
        fragment_music_player_artist?.setText(R.string.musicSongInfoUnknownArtist)
    }

    /**
     * Resets the song info to an empty state: progress 0, disabled seek bar with grey thumb,
     * default cover, infinite-sign length and initial position text. Title and artist are not
     * touched here.
     */
    private fun disableSongInfo() {
        fragment_music_player_seekbar?.progress = 0
        fragment_music_player_seekbar.isEnabled = false
        fragment_music_player_seekbar.thumb = activity?.let {
            ContextCompat.getDrawable(it, R.drawable.oval_thumb_disable)
        }
        fragment_music_player_cover.setImageResource(R.drawable.ic_default_cover_image)
        fragment_music_player_song_length.setText(R.string.infinite_sign)
        fragment_music_player_current_song_pos.setText(R.string.initial_text_for_music_progress)
    }

    /**
     * Re-enables seeking only as far as userCanSeek allows. Texts are not restored here;
     * updateSongInfo does that.
     */
    private fun enableSongInfo() {
        fragment_music_player_artist.show()
        fragment_music_player_seekbar.isEnabled = userCanSeek
        fragment_music_player_seekbar.thumb =  activity?.let {
            ContextCompat.getDrawable(it, R.drawable.oval_thumb_pink)
        }
    }

    private fun updateSeekBar(progress: Int){
        fragment_music_player_seekbar?.progress = progress
    }

    private fun setMusicButtonActiveState() {
        // Playback has started, so the dialog saying no player could start is closed.
        cantStartOtherPlayerDialog?.dismiss()
        fragment_music_player_play_pause?.activeMusicState()
    }

    private fun setMusicButtonDefaultState(){
        fragment_music_player_play_pause?.pauseMusicState()
    }

    /**
     * In landscape the info layout stays visible but blanked, with the playlist button enabled and
     * landscape search disabled. In portrait the allow-access layout replaces it. In both
     * orientations the texts are cleared and every button is disabled in the pause state.
     */
    private fun setupNoMusicAccessView() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragment_music_player_music_info_layout?.show()
            (activity as MusicActivityInteractionListener).playlistButtonEnabled(true)
            (activity as MusicActivityInteractionListener).searchInLandscapeButtonEnabled(false)
            disableSongInfo()
        } else {
            fragment_music_player_music_info_layout?.hide()
            hidePlaylistIcon()
            fragment_music_player_music_access_layout?.show()
        }

        fragment_music_player_title.text = ""
        fragment_music_player_artist.text = ""
        fragment_music_player_previous_btn?.disable()
        fragment_music_player_play_pause?.pauseMusicState()
        fragment_music_player_play_pause?.disable()
        fragment_music_player_next_btn?.disable()
        fragment_music_player_cover.setImageResource(R.drawable.ic_default_cover_image)

        // Incoming sharing works without permission, so receive mode is shown. Otherwise the
        // sharing button is greyed out.
        if (mPresenter.isIncomingSharingActive()){
            showActiveSharingModeToPassanger()
        } else {
            updateSharingModeAbility(false)
        }

    }

    /**
     * Enables the player controls and sets the play button to match the presenter's isMusicActive.
     */
    private fun setupBasicMusicView() {
        fragment_music_player_artist?.show()
        fragment_music_player_music_info_layout?.show()
        fragment_music_player_previous_btn?.enable()
        fragment_music_player_next_btn?.enable()
        if (mPresenter.isMusicActive()) {
            fragment_music_player_play_pause?.activeMusicState()
        } else {
            fragment_music_player_play_pause?.pauseMusicState()
        }
        fragment_music_player_music_access_layout?.hide()


        // Any active sharing then overrides this with the pink active look, whether or not the
        // device is able to share.
        if (mPresenter.isDeviceISAbleToShare()) updateSharingModeAbility(true)
        if (mPresenter.isSharingAnyActive()){
            sharing_button.isEnabled = true
            sharing_button.setBackgroundResource(R.drawable.ripple_effect_pink)
            context?.let {
                sharing_icon.setColorFilter(ContextCompat.getColor(it, R.color.backgroundWhite))
            }
        }

    }

    private fun showProgressDialog(stringResource: Int) {
        // Each call dismisses the previous dialog before building a new one. When context is
        // null, nothing is shown.
        dismissSharingDialog()
        // An indeterminate, non-cancelable dialog, so it closes only through dismissSharingDialog
        // or the timeout.
        musicProgressDialog = context?.let {
            MaterialDialog.Builder(it)
                    .title(R.string.commonActionsPleaseWait)
                    .cancelable(false)
                    .content(stringResource)
                    .widgetColor(ContextCompat.getColor(it, R.color.audio_section_active_color))
                    .progress(true, 15000)
                    .build()
        }
        musicProgressDialog?.show()
        // Posting again restarts the timeout from this moment.
        setDelayForCancellingDialog()
    }

    /**
     * Each dialog is built only when context is non-null. Retry buttons call tryConnectionAgain,
     * login calls loginToSpotify, cancel goes to the host's cancel listener and choose-source
     * opens the source screen. The not-installed dialog takes only the cancel and source
     * callbacks.
     */
    private fun initDialogs(){
        cantStartOtherPlayerDialog = context?.let {
            MaterialDialog.Builder(it)
                    .title(R.string.musicNoMusicSourcePopupTitle)
                    .cancelable(false)
                    .positiveText(R.string.commonActionsOk)
                    .content(R.string.musicNoMusicSourcePopupBody)
                    .positiveColor(ContextCompat.getColor(it, R.color.audio_section_active_color))
                    .onPositive { dialog, _ ->
                       dialog.cancel()
                    }.build()
        }

        spotifyConnectingProgressDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(it)
        }

        spotifyNotInstalledDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyNotInstalledDialog(it,
                    {
                        onSpotifyCancelBtnClicked()
                    }, {
                openMusicSourceActivity()
            })
        }

        spotifyNotLoggedInDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyNotLoggedInDialog(it, {
                mPresenter?.loginToSpotify()
            }, {
                onSpotifyCancelBtnClicked()
            }, {
                openMusicSourceActivity()
            })
        }

        spotifyCantSwitchSongDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyCantSwitchSong(it)
        }

        spotifyCantConnect = context?.let {
            SpotifyHelperDialogs.createSpotifyCantConnect(it, {
                mPresenter?.tryConnectionAgain()
            }, {
                onSpotifyCancelBtnClicked()
            }, {
                openMusicSourceActivity()
            })
        }

        spotifyOfflineMode = context?.let {
            SpotifyHelperDialogs.createSpotifyOfflineModeDialog(it, {
                mPresenter?.tryConnectionAgain()
            }, {
                onSpotifyCancelBtnClicked()
            }, {
                openMusicSourceActivity()
            })
        }

        spotifyUnsupportedVersionDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyUnsupportedVersionDialog(it, {
                mPresenter?.tryConnectionAgain()
        }, {
                onSpotifyCancelBtnClicked()
            }, {
                openMusicSourceActivity()
            })
        }
    }

    private fun dismissSpotifyProgressDialog() {
        // Skipped when the activity is missing or finishing.
        if (spotifyConnectingProgressDialog != null && activity != null && !activity!!.isFinishing) {
            spotifyConnectingProgressDialog?.dismiss()
        }
    }

    /**
     * The pending timeout is removed so the runnable never runs after destruction. Every dialog is
     * then closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mProgressDialogHandler.removeCallbacks(progressDialogRunnable)
        dismissSharingDialog()
        dismissAllSpotifyDialogs()
        spotifyCantSwitchSongDialog?.dismiss()
        cantStartOtherPlayerDialog?.dismiss()
    }

    /**
     * The cast fails if the host does not implement SpotifyMusicSourceChooserListener.
     */
    private fun openMusicSourceActivity() {
        (activity as SpotifyMusicSourceChooserListener).openMusicSourceActivityScreen()
    }

    private fun onSpotifyCancelBtnClicked() {
        (activity as SpotifyMusicDialogsCancelListener).onCancelButtonClicked()
    }

    /**
     * Removing the callback before posting keeps at most one timeout pending. A newly shown dialog
     * therefore gets the full delay of DELAY_FOR_DIALOGS.
     */
    private fun setDelayForCancellingDialog() {
        mProgressDialogHandler.removeCallbacks(progressDialogRunnable)
        mProgressDialogHandler.postDelayed(progressDialogRunnable, MusicActivity.DELAY_FOR_DIALOGS)
    }

    /**
     * Dialog.dismiss can throw IllegalArgumentException, for example when its window is no longer
     * attached. The exception is recorded to Crashlytics and swallowed.
     */
    private fun dismissSharingDialog() {
        musicProgressDialog?.let {
            try {
                it.dismiss()
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Forwards the Spotify authentication result to the presenter unchanged. It does nothing if
     * the presenter is null.
     */
    override fun onSpotifyActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        mPresenter?.onSpotifyActivityAuthenticationResult(requestCode, resultCode, intent)
    }

    /**
     * TAG identifies the fragment, and newInstance creates it without arguments.
     */
    companion object {
        val TAG = "MusicPlayerFragment"
        fun newInstance(): MusicPlayerFragment = MusicPlayerFragment()
    }
}
