/*
 * Abstract base for the quick-access music screens. It shows Spotify status dialogs when the
 * presenter calls its IMusicView methods and keeps them across pauses and recreation. onPause
 * records which dialogs are visible into the boolean flags and then closes them.
 * onSaveInstanceState writes those flags to the bundle, and onViewCreated reads them back.
 * onResume shows again every flagged dialog. The music service is connected in onViewCreated and
 * unregistered in onDestroyView, where pending delayed dismissals on the main-thread scope are
 * also cancelled.
 */
package com.weldetro.smartset.mvp.quick_access.audio

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.tryDismiss
import com.weldetro.smartset.mvp.dialog.SpotifyHelperDialogs
import com.weldetro.smartset.mvp.music.SpotifyAuthentificationActivityResult
import com.weldetro.smartset.mvp.music.SpotifyMusicSourceChooserListener
import com.weldetro.smartset.mvp.music.activity.MusicActivity
import com.weldetro.smartset.mvp.music.base.BaseMediaFragment
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.OnPermissionChangedListener
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

abstract class QuickAccessMusicBaseFragment :
    BaseMediaFragment(),
    SpotifyAuthentificationActivityResult,
    OnPermissionChangedListener,
    IMusicView {

    /**
     * This class only reads and dismisses this dialog, in dismissSharingDialog; while it is null
     * there is nothing to close.
     */
    protected var musicProgressDialog: MaterialDialog? = null

    /**
     * Each flag is true when its dialog was visible the last time dismissAllSpotifyDialogs ran, or
     * when the saved bundle says so; onResume shows every dialog whose flag is true.
     */
    private var spotifyCantConnectShown = false
    private var spotifyConnectingProgressDialogShown = false
    private var spotifyNotInstalledDialogShown = false
    private var spotifyNotLoggedInDialogShown = false
    private var spotifyOfflineModeShown = false
    private var spotifyUnsupportedVersionDialogShown = false

    private val mProgressDialogHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Only this job's children are cancelled in onDestroyView, so the scope can still launch
     * coroutines if the view is created again.
     */
    private var job: Job = Job()
    private val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    private val musicPresenter: MusicPresenter by inject()

    override fun getPresenter(): MusicPresenter = musicPresenter

    /**
     * Bundle keys for the flags. The connecting-progress flag has no key, so it is neither saved
     * nor shown again in onResume.
     */
    companion object {
        const val BUNDLE_SPOTIFY_CANT_CONNECT = "BUNDLE_SPOTIFY_CANT_CONNECT"
        const val BUNDLE_SPOTIFY_NOT_INSTALLED = "BUNDLE_SPOTIFY_NOT_INSTALLED"
        const val BUNDLE_SPOTIFY_NOT_LOGGED_IN = "BUNDLE_SPOTIFY_NOT_LOGGED_IN"
        const val BUNDLE_SPOTIFY_OFFLINE_MODE = "BUNDLE_SPOTIFY_OFFLINE_MODE"
        const val BUNDLE_SPOTIFY_UNSUPPORTED_VERSION = "BUNDLE_SPOTIFY_UNSUPPORTED_VERSION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Does not keep this instance across configuration changes, so the dialogs are rebuilt
        // with the new activity; the flags are restored from the saved state.
        retainInstance = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires an attached activity; the service connection is made before the dialog flags
        // are restored.
        mPresenter.connectMusicService(requireActivity())
        restoreSpotifyDialogs(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (spotifyNotLoggedInDialogShown) {
            spotifyNotLoggedInDialog.show()
        }
        if (spotifyNotInstalledDialogShown) {
            spotifyNotInstalledDialog.show()
        }
        if (spotifyOfflineModeShown) {
            spotifyOfflineMode.show()
        }
        if (spotifyCantConnectShown) {
            spotifyCantConnect.show()
        }
        if (spotifyUnsupportedVersionDialogShown) {
            spotifyUnsupportedVersionDialog.show()
        }
        // This runs after the dialogs are shown again, so a not-logged-in dialog that was just
        // shown counts as showing here.
        updateSpotifyLoginIfNeeded()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveAllSpotifyDialogs(outState)
    }

    private fun updateSpotifyLoginIfNeeded() {
        // Example: the user taps login and leaves for Spotify. onPause records the flag as true,
        // and onResume shows the dialog again, so isShowing is true. If the source is SPOTIFY, the
        // service is initialised again to pick up the login. This access also creates the lazy
        // dialog.
        if (spotifyNotLoggedInDialog.isShowing && mPresenter.getCurrentMusicSource() == MusicSource.SPOTIFY) {
            mPresenter.initMusicService(requireActivity())
        }
    }

    private fun dismissAllSpotifyDialogs() {
        // Does nothing when there is no activity or it is finishing; the flags then keep their
        // previous values.
        activity?.takeIf { !it.isFinishing }?.run {
            // Flags must be read before the dismiss calls below, because after them every
            // isShowing would be false.
            spotifyConnectingProgressDialogShown = spotifyConnectingProgressDialog.isShowing
            spotifyNotInstalledDialogShown = spotifyNotInstalledDialog.isShowing
            spotifyNotLoggedInDialogShown = spotifyNotLoggedInDialog.isShowing
            spotifyOfflineModeShown = spotifyOfflineMode.isShowing
            spotifyCantConnectShown = spotifyCantConnect.isShowing
            spotifyUnsupportedVersionDialogShown = spotifyUnsupportedVersionDialog.isShowing
            spotifyConnectingProgressDialog.tryDismiss()
            spotifyNotInstalledDialog.tryDismiss()
            spotifyNotLoggedInDialog.tryDismiss()
            spotifyOfflineMode.tryDismiss()
            spotifyCantConnect.tryDismiss()
            spotifyUnsupportedVersionDialog.tryDismiss()
        }
    }

    /**
     * Does nothing on a null bundle. It saves the flags captured by dismissAllSpotifyDialogs, not
     * a new reading of the dialogs.
     */
    private fun saveAllSpotifyDialogs(savedInstanceState: Bundle?) {
        savedInstanceState?.putBoolean(BUNDLE_SPOTIFY_NOT_LOGGED_IN, spotifyNotLoggedInDialogShown)
        savedInstanceState?.putBoolean(BUNDLE_SPOTIFY_NOT_INSTALLED, spotifyNotInstalledDialogShown)
        savedInstanceState?.putBoolean(BUNDLE_SPOTIFY_OFFLINE_MODE, spotifyOfflineModeShown)
        savedInstanceState?.putBoolean(BUNDLE_SPOTIFY_CANT_CONNECT, spotifyCantConnectShown)
        savedInstanceState?.putBoolean(
            BUNDLE_SPOTIFY_UNSUPPORTED_VERSION,
            spotifyUnsupportedVersionDialogShown
        )
    }

    private fun restoreSpotifyDialogs(savedInstanceState: Bundle?) {
        // A null bundle, as on first creation, sets every flag to false.
        spotifyNotLoggedInDialogShown =
            savedInstanceState?.getBoolean(BUNDLE_SPOTIFY_NOT_LOGGED_IN, false) ?: false
        spotifyNotInstalledDialogShown =
            savedInstanceState?.getBoolean(BUNDLE_SPOTIFY_NOT_INSTALLED, false) ?: false
        spotifyOfflineModeShown =
            savedInstanceState?.getBoolean(BUNDLE_SPOTIFY_OFFLINE_MODE, false) ?: false
        spotifyCantConnectShown =
            savedInstanceState?.getBoolean(BUNDLE_SPOTIFY_CANT_CONNECT, false) ?: false
        spotifyUnsupportedVersionDialogShown =
            savedInstanceState?.getBoolean(BUNDLE_SPOTIFY_UNSUPPORTED_VERSION, false) ?: false
    }

    /**
     * Each dialog below is built on first access with requireContext(), so that access must happen
     * while the fragment is attached. The dialog stays bound to the context of that moment.
     */
    private val spotifyConnectingProgressDialog: MaterialDialog by lazy {
        SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(requireContext())
    }

    private val spotifyNotInstalledDialog: MaterialDialog by lazy {
        // The empty callback does nothing; the last callback sends the user to the music-source
        // chooser.
        SpotifyHelperDialogs.createSpotifyNotInstalledDialog(
            requireContext(),
            {},
            {
                openMusicSourceActivity()
            }
        )
    }

    private val spotifyNotLoggedInDialog: MaterialDialog by lazy {
        // The first callback starts the Spotify login; the last opens the music-source chooser.
        SpotifyHelperDialogs.createSpotifyNotLoggedInDialog(
            requireContext(),
            {
                mPresenter?.loginToSpotify()
            },
            {},
            {
                openMusicSourceActivity()
            }
        )
    }

    private val spotifyCantSwitchSongDialog: MaterialDialog by lazy {
        SpotifyHelperDialogs.createSpotifyCantSwitchSong(requireContext())
    }

    private val spotifyCantConnect: MaterialDialog by lazy {
        // The first callback retries the connection; the empty callback does nothing; the last
        // opens the music-source chooser.
        SpotifyHelperDialogs.createSpotifyCantConnect(
            requireContext(),
            {
                mPresenter?.tryConnectionAgain()
            },
            {},
            {
                openMusicSourceActivity()
            }
        )
    }

    private val spotifyOfflineMode: MaterialDialog by lazy {
        SpotifyHelperDialogs.createSpotifyOfflineModeDialog(
            requireContext(),
            {
                mPresenter?.tryConnectionAgain()
            },
            {},
            {
                openMusicSourceActivity()
            }
        )
    }

    private val spotifyUnsupportedVersionDialog: MaterialDialog by lazy {
        SpotifyHelperDialogs.createSpotifyUnsupportedVersionDialog(
            requireContext(),
            {
                mPresenter?.tryConnectionAgain()
            },
            {},
            {
                openMusicSourceActivity()
            }
        )
    }

    private fun openMusicSourceActivity() {
        // The host activity must implement SpotifyMusicSourceChooserListener, or this cast throws
        // ClassCastException.
        if (activity != null) {
            (activity as SpotifyMusicSourceChooserListener).openMusicSourceActivity()
        }
    }

    override fun onSpotifyActivityResult(resultCode: Int, intent: Intent?) {
        // Passes the Spotify authentication result to the presenter, which handles it.
        mPresenter?.onSpotifyActivityAuthenticationResult(resultCode, intent)
    }

    override fun onPermissionChanged() {
        // The service is initialised again only once read-storage permission is granted; otherwise
        // nothing happens.
        if (PermissionsUtils.checkPermission(context, PermissionType.READ_EXTERNAL_STORAGE)) {
            mPresenter.initMusicService(requireActivity())
        }
    }

    override fun updateMusicSource() {
        mPresenter.initMusicService(requireActivity())
    }

    override fun showCantStartOtherPlayerDialog() {
        cantStartOtherPlayerDialog.show()
    }

    override fun showSpotifyConnectionProgressDialog(show: Boolean) {
        if (show) {
            // The dialog is skipped only when FM is playing and incoming sharing is active at the
            // same time. For example, FM playing with no sharing active still shows it.
            if (!mPresenter.isFmPlaying() || !mPresenter.isIncomingSharingActive()) {
                spotifyConnectingProgressDialog.show()
                // Schedules the progress dialog to close by itself after the delay.
                setDelayFoCancellingDialog()
            }
        } else {
            // A false value closes every Spotify dialog, not just the progress one, and records
            // which dialogs were showing.
            dismissAllSpotifyDialogs()
        }
    }

    override fun showDialogThatUserIsNotLoggedInSpotify() {
        spotifyNotLoggedInDialog.show()
    }

    override fun showDialogWhenUserIsOffline() {
        spotifyOfflineMode.show()
    }

    override fun showDialogWhenUserHasUnsupportedSpotifyVersion() {
        spotifyUnsupportedVersionDialog.show()
    }

    override fun showDialogCouldNotFindSpotifyApp() {
        spotifyNotInstalledDialog.show()
    }

    override fun disableSkipNextTrackButtonIfUserCannotSkip() {
        // Both skip directions use the same dialog; the isShowing check avoids showing it again
        // while it is visible.
        if (!spotifyCantSwitchSongDialog.isShowing) {
            spotifyCantSwitchSongDialog.show()
        }
    }

    override fun disableSkipPrevTrackButtonIfUserCannotSkip() {
        if (!spotifyCantSwitchSongDialog.isShowing) {
            spotifyCantSwitchSongDialog.show()
        }
    }

    override fun showUndefinedSpotifyErrorDialog() {
        if (!spotifyCantConnect.isShowing) {
            spotifyCantConnect.show()
        }
    }

    // Closes the sharing and Spotify progress dialogs once the dialog delay has passed.
    protected fun setDelayFoCancellingDialog() {
        // Runs on the main thread. Each call starts its own timer, and onDestroyView cancels any
        // that are still pending, so nothing is dismissed after the view is gone.
        uiScope.launch {
            delay(QuickAccessActivity.DELAY_FOR_DIALOGS)
            dismissSharingDialog()
            dismissSpotifyProgressDialog()
        }
    }

    protected fun dismissSharingDialog() {
        // Skipped when the activity is missing or finishing, so it does not touch a window that is
        // going away.
        activity?.takeIf { !it.isFinishing }?.run {
            musicProgressDialog?.dismiss()
        }
    }

    private fun dismissSpotifyProgressDialog() {
        activity?.takeIf { !it.isFinishing }?.run {
            spotifyConnectingProgressDialog.tryDismiss()
        }
    }

    /**
     * It cannot be cancelled by touching outside or pressing back; only the OK button closes it.
     */
    protected val cantStartOtherPlayerDialog: MaterialDialog by lazy {
        MaterialDialog.Builder(requireContext())
            .title(R.string.musicNoMusicSourcePopupTitle)
            .cancelable(false)
            .positiveText(R.string.commonActionsOk)
            .content(R.string.musicNoMusicSourcePopupBody)
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.deprecated_pink_500))
            .onPositive { dialog, _ -> dialog.cancel() }
            .build()
    }

    override fun navigateToMusic() {
        startActivity(Intent(context, MusicActivity::class.java))
        // The slide-up transition is applied only while an activity is attached.
        activity?.run {
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_change)
        }
    }

    /**
     * Both are left empty in this base.
     */
    override fun lockMusicSharing(locked: Boolean) {}
    override fun showUnlockFeatureDialog() {}

    override fun onPause() {
        super.onPause()
        // Closes the Spotify dialogs while the screen is in the background, after recording their
        // flags for onResume and onSaveInstanceState.
        dismissAllSpotifyDialogs()
    }

    override fun onDestroyView() {
        // Pending delayed dismissals are cancelled first, then the service is unregistered, before
        // the base class tears down the view.
        job.cancelChildren()
        mPresenter.unregisterMusicService()
        super.onDestroyView()
    }
}
