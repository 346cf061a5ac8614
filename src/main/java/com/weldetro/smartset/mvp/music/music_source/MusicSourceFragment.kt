/*
 * Shows a list of music sources (music player, Spotify, third-party) and the Spotify status and
 * error dialogs, and passes the user's choices to the presenter. The presenter answers through the
 * view callbacks, which update the selected row or show and dismiss dialogs. setupViews builds the
 * dialogs first, then resolves the current source into lastSavedMusicSource, then builds the
 * adapter with that source as the initial selection. enableListOnCreate and the view model's flag
 * carry UI state across view recreation, while the presenter's music listener lives until the
 * fragment is destroyed.
 */
package com.weldetro.smartset.mvp.music.music_source

import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentMusicSourceBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.dialog.SpotifyHelperDialogs
import org.koin.android.ext.android.inject

class MusicSourceFragment :
    BaseFragment<MusicSourcePresenter>(),
    IMusicSourceView,
    MusicSourceClickListener {

    companion object {
        const val TAG = "MusicSourceFragment"

        fun newInstance(): MusicSourceFragment =
            MusicSourceFragment()

    }

    /**
     * The view model survives configuration changes and only carries whether the info dialog
     * should be reopened.
     */
    private val viewModel by viewModels<MusicSourceViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentMusicSourceBinding? = null
    private var musicSourceAdapter: MusicSourceAdapter? = null
    private var musicSourceInfoDialog: MaterialDialog? = null
    private var spotifyConnectingDialog: MaterialDialog? = null
    private var spotifyNotInstalledDialog: MaterialDialog? = null
    private var spotifyNotLoggedInDialog: MaterialDialog? = null
    private var spotifyOfflineMode: MaterialDialog? = null
    private var spotifyCantConnect: MaterialDialog? = null
    private var spotifyUnsupportedVersionDialog: MaterialDialog? = null

    /**
     * Written by enableList and disableList even when no view exists, so setupRecyclerView can
     * reapply the last requested state to a newly created list.
     */
    private var enableListOnCreate = true

    /**
     * Must be filled before setupRecyclerView, because the adapter takes it as its initial
     * selection.
     */
    private var lastSavedMusicSource: MusicSource? = null
    /**
     * Must be set before setupViews runs. When true, the saved source is ignored and the music
     * player becomes the choice.
     */
    var chooseDefaultSourceOnInit = false

    // presenter
    private val musicSourcePresenter: MusicSourcePresenter by inject()

    override fun getPresenter() = musicSourcePresenter

    /**
     * When false, the offline, unsupported-version, not-installed and not-logged-in popups are
     * skipped in portrait. The connecting and can't-connect dialogs are never skipped.
     */
    var allowPortraitSpotifyPopups = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMusicSourceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the visibility flag is kept; the dialog itself is rebuilt by setupDialogs after
        // recreation.
        this.musicSourceInfoDialog?.let { viewModel.reShowMusicSourceInfoDialog = it.isShowing }
        super.onSaveInstanceState(outState)
    }

    /**
     * Dialogs are built first so any show request from the presenter during setupMusicSource finds
     * them; otherwise the null-safe show calls would do nothing.
     */
    override fun setupViews() {
        setupDialogs()
        setupMusicSource()
        setupRecyclerView()
        checkReShowDialogs()
    }

    // ########################################################
    // ################## MUSIC SOURCE #######################
    // ########################################################

    private fun setupMusicSource() {
        // The default path sets the music player locally, while the other path stores whatever
        // activateMusicSource returns. Both do nothing if there is no activity.
        if (chooseDefaultSourceOnInit)
            chooseDefaultSource()
        else
            activity?.let { lastSavedMusicSource = mPresenter!!.activateMusicSource(it) }
    }

    private fun chooseDefaultSource() {
        activity?.let {
            // Set before calling the presenter so the adapter starts on the music player even
            // before any callback arrives.
            lastSavedMusicSource = MusicSource.MUSIC_PLAYER
            mPresenter!!.chooseDefaultMusicSource(it)
        }
    }

    override fun updateUIWithLastSavedMusicSource(source: MusicSource) {
        // Choosing any other source closes a Spotify dialog that may still be open, such as the
        // connecting progress dialog.
        if (source != MusicSource.SPOTIFY) {
            dismissAllSpotifyDialogs()
        }
        lastSavedMusicSource = source
        musicSourceAdapter?.updateSelectedMusicSource(source)
    }

    private fun dismissAllSpotifyDialogs() {
        spotifyConnectingDialog?.dismiss()
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()
    }

    // ########################################################
    // #################### DIALOGS ##########################
    // ########################################################

    private fun setupDialogs() {
        // other music info
        context?.let {
            // With autoDismiss off, the positive handler has to dismiss the dialog itself. Because
            // it is not cancelable, OK is the only way to close it.
            musicSourceInfoDialog = MaterialDialog.Builder(it)
                .title(R.string.musicOtherMusicPlayerPopupTitle)
                .content(R.string.musicOtherMusicPlayerPopupBody)
                .positiveText(R.string.commonActionsOk)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(it, R.color.deprecated_pink_500))
                .cancelable(false)
                .onPositive { dialog: MaterialDialog, _: DialogAction ->
                    dialog.dismiss()
                }.build()
        }

        // spotify popups
        spotifyConnectingDialog = context?.let { SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(it) }
        // Each Spotify dialog's fallback action reverts to the default source. It does nothing if
        // the fragment has no activity at click time.
        spotifyNotInstalledDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyNotInstalledDialog(it) {
                activity?.let { mPresenter?.chooseDefaultMusicSource(it) }
            }
        }
        spotifyNotLoggedInDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyNotLoggedInDialog(
                it,
                { mPresenter?.loginToSpotify() },
                { activity?.let { mPresenter?.chooseDefaultMusicSource(it) } }
            )
        }
        spotifyCantConnect = context?.let {
            SpotifyHelperDialogs.createSpotifyCantConnect(
                it,
                { mPresenter?.trySpotifyConnectionAgain() },
                { activity?.let { mPresenter?.chooseDefaultMusicSource(it) } }
            )
        }
        spotifyOfflineMode = context?.let {
            SpotifyHelperDialogs.createSpotifyOfflineModeDialog(
                it,
                { mPresenter?.trySpotifyConnectionAgain() },
                { activity?.let { mPresenter?.chooseDefaultMusicSource(it) } }
            )
        }
        spotifyUnsupportedVersionDialog = context?.let {
            SpotifyHelperDialogs.createSpotifyUnsupportedVersionDialog(
                it,
                { mPresenter?.trySpotifyConnectionAgain() },
                { activity?.let { mPresenter?.chooseDefaultMusicSource(it) } }
            )
        }
    }

    /**
     * One-shot: the flag is cleared after showing, so a later rebuild reopens the dialog only if
     * onSaveInstanceState saw it visible again.
     */
    private fun checkReShowDialogs() {
        if (viewModel.reShowMusicSourceInfoDialog) {
            musicSourceInfoDialog?.show()
            viewModel.reShowMusicSourceInfoDialog = false
        }
    }

    // ########################################################
    // ################## RECYCLER ###########################
    // ########################################################

    private fun setupRecyclerView() = binding.applyBinding {
        // The order of this list is the order of the rows.
        val availableLibrariesList = arrayListOf(MusicSource.MUSIC_PLAYER, MusicSource.SPOTIFY, MusicSource.THIRD_PART)
        musicSourceAdapter = MusicSourceAdapter(availableLibrariesList, this@MusicSourceFragment, lastSavedMusicSource)

        val lm = LinearLayoutManager(context)
        musicSourceRecyclerView.layoutManager = lm
        musicSourceRecyclerView.adapter = musicSourceAdapter

        // Example: if disableList ran before the view existed, the flag is false and the new list
        // starts disabled.
        if (enableListOnCreate) enableList() else disableList()
    }

    override fun onMusicSourceChangeListener(source: MusicSource) {
        // The selection is not changed here; the row updates only when the presenter calls
        // updateUIWithLastSavedMusicSource.
        activity?.let { mPresenter!!.changeMusicSource(source, it) }
    }

    override fun onOtherPlayerInfoClickListener() {
        musicSourceInfoDialog?.show()
    }

    // ########################################################
    // ################## SPOTIFY ############################
    // ########################################################

    private fun discardSpotifyPopup(): Boolean = !allowPortraitSpotifyPopups &&
        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun showUndefinedSpotifyErrorDialog() {
        // Not filtered by orientation. The isShowing check keeps an already open dialog from being
        // shown again.
        if (spotifyCantConnect != null && !spotifyCantConnect!!.isShowing) {
            spotifyCantConnect?.show()
        }
    }

    override fun showDialogWhenUserIsOffline() {
        // Example: with allowPortraitSpotifyPopups false, portrait drops this popup and landscape
        // shows it.
        if (discardSpotifyPopup()) return
        spotifyOfflineMode?.show()
    }

    override fun showDialogWhenUserHasUnsuportedSpotifyVersion() {
        if (discardSpotifyPopup()) return
        spotifyUnsupportedVersionDialog?.show()
    }

    /**
     * Binds through the hosting activity; if the fragment is detached, no binding is made.
     */
    override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int) {
        activity?.bindService(intent, connection, flags)
    }

    override fun unbindService(connection: ServiceConnection) {
        activity?.unbindService(connection)
    }

    override fun showSpotifyDialog(show: Boolean) {
        // Passing false dismisses every Spotify dialog, including error dialogs, not just the
        // progress dialog.
        if (show) spotifyConnectingDialog?.show() else dismissAllSpotifyDialogs()
    }

    override fun showDialogCouldNotFindSpotifyApp() {
        if (discardSpotifyPopup()) return
        spotifyNotInstalledDialog?.show()
    }

    override fun showDialogIfUserIsNotLoggedIn() {
        if (discardSpotifyPopup()) return
        spotifyNotLoggedInDialog?.show()
    }

    /**
     * Public so the host can forward the Spotify login result; the presenter handles it.
     */
    fun onSpotifyAuthenticationResult(resultCode: Int, intent: Intent?) {
        mPresenter?.onSpotifyAuthenticationResult(resultCode, intent)
    }

    // ########################################################
    // ################## ANYTHING ###########################
    // ########################################################

    fun disableList() = binding.also { enableListOnCreate = false }.applyBinding {
        // Disabling the view, suppressing layout and disabling the adapter together block
        // interaction. The flag was set before this block, so it is recorded even without a
        // binding.
        musicSourceRecyclerView.isEnabled = false
        musicSourceRecyclerView.suppressLayout(true)
        musicSourceAdapter?.setEnabled(false)
    }

    fun enableList() = binding.also { enableListOnCreate = true }.applyBinding {
        // Undoes each step of disableList in the same order and also records true for the next
        // list rebuild.
        musicSourceRecyclerView.isEnabled = true
        musicSourceRecyclerView.suppressLayout(false)
        musicSourceAdapter?.setEnabled(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy. The adapter and dialogs are
        // kept until setupViews replaces them.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy, not onDestroyView, so the music listener stays registered while the
        // view is recreated.
        mPresenter?.unbindMusicListener()
    }
}
