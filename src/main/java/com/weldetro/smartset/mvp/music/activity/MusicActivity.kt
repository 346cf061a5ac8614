/*
 * Runs the music screen: a toolbar above one or two fragment containers whose contents follow the
 * view model's screen state. onCreate inflates the layout, sets up the toolbar and reports the
 * orientation, then starts collectors on the view model's viewState, navigationRequest and
 * dialogRequest flows. Screen-state changes swap the player, playlist, source and no-media
 * fragments between the left and right containers, and menu-item lists rebuild the toolbar.
 * Navigation requests open a file picker, the music source activity, the Spotify app, the search
 * view or a permission prompt, and their results go back to the view model or to the fragments.
 * The player, playlist and source fragments are created once per activity and reused in every
 * transaction, while a fresh no-media fragment is built each time it is shown.
 */
package com.weldetro.smartset.mvp.music.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.custom_view.toolbar.MenuItemType
import com.weldetro.smartset.custom_view.toolbar.ToolbarMenuItem
import com.weldetro.smartset.custom_view.tooltip.OnBoardingPopupWindow
import com.weldetro.smartset.custom_view.tooltip.TooltipPosition
import com.weldetro.smartset.databinding.ActivityMusicBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.hideKeyboard
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.OnSearchChangeListener
import com.weldetro.smartset.mvp.music.SpotifyMusicDialogsCancelListener
import com.weldetro.smartset.mvp.music.SpotifyMusicSourceChooserListener
import com.weldetro.smartset.mvp.music.activity.navigation.PlayerNavigationRequest
import com.weldetro.smartset.mvp.music.activity.state.NoMediaLandscape
import com.weldetro.smartset.mvp.music.activity.state.NoMediaPortrait
import com.weldetro.smartset.mvp.music.activity.state.PlayerLandscape
import com.weldetro.smartset.mvp.music.activity.state.PlayerPortrait
import com.weldetro.smartset.mvp.music.activity.state.PlayerState
import com.weldetro.smartset.mvp.music.activity.state.PlaylistLandscape
import com.weldetro.smartset.mvp.music.activity.state.PlaylistPortrait
import com.weldetro.smartset.mvp.music.activity.state.SourceLandscape
import com.weldetro.smartset.mvp.music.activity.state.SourcePortrait
import com.weldetro.smartset.mvp.music.activity.state.ViewOrientation
import com.weldetro.smartset.mvp.music.base.dialogs.DialogButtonText
import com.weldetro.smartset.mvp.music.base.dialogs.DialogMessage
import com.weldetro.smartset.mvp.music.base.dialogs.DialogRequest
import com.weldetro.smartset.mvp.music.base.dialogs.mapping.intRes
import com.weldetro.smartset.mvp.music.music_source.MusicSourceActivity
import com.weldetro.smartset.mvp.music.music_source.MusicSourceFragment
import com.weldetro.smartset.mvp.music.player.MusicPlayerFragment
import com.weldetro.smartset.mvp.music.playlist.MusicPlaylistFragment
import com.weldetro.smartset.mvp.music.unreachable.MusicNoMediaFragment
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.models.menuItemRes
import com.weldetro.smartset.utils.models.toMenuItemType
import com.weldetro.smartset.utils.models.toPlayerMenuItem
import com.weldetro.smartset.utils.system.Sdk
import com.weldetro.smartset.utils.system.getAttrColor
import com.weldetro.smartset.utils.system.toStringList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miguelcatalan.materialsearchview.MaterialSearchView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the listener for source choosing, search view open and close, Spotify dialog cancel and
 * player fragment callbacks, so these events reach the view model or the current search listener.
 */
class MusicActivity :
    BaseViewActivity(),
    SpotifyMusicSourceChooserListener,
    MaterialSearchView.SearchViewListener,
    SpotifyMusicDialogsCancelListener,
    MusicPlayerFragment.Callback {
    /**
     * Created once with the activity, so every show* method places this same instance and its
     * state carries across layout switches.
     */
    private val playerFragment: MusicPlayerFragment = MusicPlayerFragment.newInstance()
    private val playlistFragment: MusicPlaylistFragment =
        MusicPlaylistFragment.newInstance(scrollToSelection = false)
    private val sourceFragment = MusicSourceFragment()

    private val onSearchTextChangedListener = OnSearchTextChangedListener()

    /**
     * Search text, open and close events are forwarded here, which in the shown code is always the
     * playlist fragment.
     */
    private var onSearchChangeListener: OnSearchChangeListener = playlistFragment

    /**
     * Inflated on first access, which is setContentView in onCreate; later accesses reuse the same
     * binding, so views stay tied to the content view.
     */
    private val binding: ActivityMusicBinding by lazy {
        ActivityMusicBinding.inflate(layoutInflater)
    }

    private val viewModel: MusicActivityViewModel by viewModel()

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. A result carrying an intent goes to both the source fragment (authentication) and
     * the player fragment. If there is no intent, for example when the user backs out without a
     * result, only the player's Spotify dialogs are dismissed.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val intent = result.data
        if (intent != null) {
            sourceFragment.onSpotifyAuthenticationResult(result.resultCode, intent)
            playerFragment.onSpotifyActivityResult(result.resultCode, intent)
        } else {
            playerFragment.dismissSpotifyDialogs()
        }
    }

    /**
     * Picked files are handled only for RESULT_OK with data; a cancelled picker is ignored.
     */
    private val pickFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val intent = result.data
        if (result.resultCode == RESULT_OK && intent != null) {
            filesPicked(intent)
        }
    }

    /**
     * The grant outcome is passed to the view model as is, true or false.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        viewModel.storageAccessGranted(isGranted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        // The view model gets the current orientation before any of the collectors below are
        // started.
        notifyOrientation(resources.configuration.orientation)
        bindUiState()
        bindMenuItems()
        bindNavigationRequests()
        bindDialogRequests()
        bindViewState()

        window.statusBarColor =
            getAttrColor(R.attr.color_surface_secondary, R.color.grey_100)
    }

    /**
     * showFragment skips transactions below STARTED, and the screen-state collector uses
     * distinctUntilChanged, so a state that arrived while stopped would never be re-sent;
     * re-applying the current state here makes the containers catch up.
     */
    override fun onResume() {
        super.onResume()
        handleFragmentsState(viewModel.viewState.value.screenState)
    }

    private fun notifyOrientation(orientation: Int) {
        // Any value other than portrait, including an undefined orientation, is treated as
        // landscape.
        val viewOrientation =
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewOrientation.Portrait
            } else {
                ViewOrientation.Landscape
            }

        viewModel.orientationChanged(viewOrientation)
    }

    private fun askStoragePermission() {
        // From Android 13 audio access uses READ_MEDIA_AUDIO; older versions ask for
        // READ_EXTERNAL_STORAGE.
        val permission =
            if (Sdk.ATLEAST_TIRAMISU) {
                android.Manifest.permission.READ_MEDIA_AUDIO
            } else {
                @Suppress("DEPRECATION")
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            }
        requestPermissionLauncher.launch(permission)
    }

    internal fun handleDialogRequest(request: DialogRequest) {
        // Only two request kinds are acted on; every other DialogRequest is ignored.
        when (request) {
            is DialogRequest.ConfirmCreation -> {
                showConfirmationDialog(request.message, request.positiveText)
            }

            DialogRequest.OnboardingAddTrack -> {
                // If the toolbar has no add-track view at the moment, the onboarding popup is
                // skipped.
                val view = binding.toolbar.findView(MenuItemType.ADD_TRACK) ?: return
                showAddTrackPopup(view)
            }

            else -> {}
        }
    }

    private fun bindUiState() {
        onCreated {
            // distinctUntilChanged means fragments are swapped only when the screen state differs
            // from the previous one, not when other fields such as the search hint change.
            viewModel.viewState
                .map { it.screenState }
                .distinctUntilChanged()
                .collect {
                    handleFragmentsState(it)
                }
        }
    }

    private fun bindMenuItems() {
        onCreated {
            // Menu items are recomputed from each screen state, but the toolbar is rebuilt only
            // when the resulting list differs from the last one.
            viewModel.viewState
                .map { it.screenState.getMenuItems() }
                .distinctUntilChanged()
                .collect {
                    menuItemsChanged(it)
                }
        }
    }

    private fun bindNavigationRequests() {
        onCreated {
            viewModel.navigationRequest
                .collect { handleNavigationRequest(it) }
        }
    }

    private fun bindDialogRequests() {
        onCreated {
            viewModel.dialogRequest
                .collect {
                    handleDialogRequest(it)
                }
        }
    }

    private fun bindViewState() {
        onCreated {
            // Collected without filtering, so the hint and list enablement are re-applied on every
            // state emission.
            viewModel.viewState.collect { stateChanged(it) }
        }
    }

    internal fun handleFragmentsState(screenState: PlayerState) {
        Log.d("MusicActivity", "handleFragmentsState, screenState: $screenState")
        when (screenState) {
            is NoMediaLandscape -> showLandscapeNoMedia()
            is NoMediaPortrait -> showPortraitNoMedia()
            is PlayerLandscape -> showLandscapePlayer()
            is PlayerPortrait -> showPortraitPlayer()
            is PlaylistLandscape -> showLandscapePlaylist()
            is PlaylistPortrait -> showPortraitPlaylist()
            is SourceLandscape -> showLandscapeSource()
            is SourcePortrait -> showPortraitSource()
        }
    }

    internal fun stateChanged(state: MusicActivityViewModel.MusicUiState) {
        with(state) {
            if (searchHintVisible) {
                with(binding.toolbar) {
                    setHintTitleText(R.string.musicSharingSharingModeActivated)
                    showHintText()
                }
            } else {
                binding.toolbar.hideHintText()
            }

            // Both the playlist and the source lists are switched together, so they never differ
            // in enablement.
            enableLists(childListsEnabled)
        }
    }

    private fun enableLists(enabled: Boolean) {
        if (enabled) {
            playlistFragment.enablePlaylist()
            sourceFragment.enableList()
        } else {
            playlistFragment.disablePlaylist()
            sourceFragment.disableList()
        }
    }

    internal fun menuItemsChanged(items: List<MenuItem>) {
        // The toolbar's whole item set is replaced, not merged with the previous items.
        binding.toolbar.setMenuItems(items.toToolbarMenuItems().toMutableList())
    }

    internal fun handleNavigationRequest(request: PlayerNavigationRequest) =
        when (request) {
            PlayerNavigationRequest.AddTracks -> launchAudioSelection()
            PlayerNavigationRequest.SelectSource -> startMusicSourceActivity(false)
            PlayerNavigationRequest.OpenSpotify -> openSpotifyApplication()
            PlayerNavigationRequest.Search -> toggleSearchView()
            PlayerNavigationRequest.RequestPermission -> askStoragePermission()
        }

    private fun showLandscapeNoMedia() {
        // A new no-media fragment is built on each call, and its callback reports permission
        // requests to the view model.
        val fragment = MusicNoMediaFragment.newInstance { viewModel.permissionRequested(it) }
        showFragment(playerFragment, "MusicPlayerFragment", R.id.left_fragment)
        showFragment(fragment, "MusicNoMediaFragment", R.id.right_fragment)
        // The no-media pane gets no background, while the playlist and source panes set one, so it
        // has to be cleared here after those states.
        binding.rightFragment.background = null
        binding.rightFragment.show()
    }

    private fun showPortraitNoMedia() {
        hideFragment("MusicPlayerPlaylistFragment")
        hideFragment("MusicSourceFragment")
        val fragment = MusicNoMediaFragment.newInstance { viewModel.permissionRequested(it) }
        // Portrait uses only the left container, so the right one is hidden and the no-media
        // fragment replaces whatever is on the left.
        binding.rightFragment.hide()
        showFragment(fragment, "MusicNoMediaFragment", R.id.left_fragment)
    }

    private fun showLandscapePlayer() {
        // Only the left container is replaced; the right container keeps its current fragment and
        // visibility.
        showFragment(playerFragment, "MusicPlayerFragment", R.id.left_fragment)
    }

    private fun showPortraitPlayer() {
        with(binding) {
            // Removing by this tag also removes the playlist fragment, because the playlist states
            // register it under the same tag.
            hideFragment("MusicNoMediaFragment")
            showFragment(playerFragment, "MusicPlayerFragment", R.id.left_fragment)
            // The search view is closed when returning to the player in portrait.
            toolbar.closeSearchView()
        }
    }

    private fun showLandscapePlaylist() {
        showFragment(playerFragment, "MusicPlayerFragment", R.id.left_fragment)
        // The playlist fragment is registered under the no-media tag, so lookups and removals by
        // that tag apply to whichever of the two is present.
        showFragment(playlistFragment, "MusicNoMediaFragment", R.id.right_fragment)
        binding.rightFragment.background =
            ContextCompat.getDrawable(this, R.drawable.home_screen_full_land_bg)
        binding.rightFragment.show()
    }

    private fun showPortraitPlaylist() {
        // In portrait the player is removed and the playlist takes the left container alone.
        hideFragment("MusicPlayerFragment")
        showFragment(playlistFragment, "MusicNoMediaFragment", R.id.left_fragment)
    }

    private fun showLandscapeSource() {
        with(binding) {
            showFragment(playerFragment, "MusicPlayerFragment", R.id.left_fragment)
            showFragment(sourceFragment, "MusicSourceFragment", R.id.right_fragment)
            // The right pane gets the landscape background, the same one the playlist pane uses.
            rightFragment.background =
                ContextCompat.getDrawable(this@MusicActivity, R.drawable.home_screen_full_land_bg)
            rightFragment.show()
        }
    }

    private fun showPortraitSource() {
        // In portrait the player is removed and the source list takes the left container alone.
        hideFragment("MusicPlayerFragment")
        showFragment(sourceFragment, "MusicSourceFragment", R.id.left_fragment)
    }

    private fun List<MenuItem>.toToolbarMenuItems(): List<ToolbarMenuItem> {
        // Each model item keeps its enabled flag, and its type is converted to a toolbar type that
        // also selects the icon resource.
        return map {
            ToolbarMenuItem(
                enabled = it.enabled,
                imageRes = it.type.toMenuItemType().menuItemRes(),
                type = it.type.toMenuItemType(),
            )
        }
    }

    override fun openMusicSourceActivity() {
        // Called through the source chooser listener; unlike the toolbar navigation path, it asks
        // the source activity to choose the default source.
        startMusicSourceActivity(true)
    }

    private fun setupToolbar() {
        with(binding) {
            with(toolbar) {
                setLeftIconImageRes(R.drawable.ic_close)
                setToolbarTitleText(R.string.homeSectionsMusic)
                setHintTitleText(R.string.musicSharingSharingModeActivated)
                // The close icon behaves like a back press.
                setLeftIconClickListener { onBackPressed() }
                // Clicks are converted back from toolbar types to player menu items so the view
                // model decides what follows, usually by emitting a navigation request.
                setMenuItemClickListener { _, menuItem ->
                    viewModel.menuItemClicked(menuItem.type.toPlayerMenuItem())
                }

                addSearchViewTextListener(onSearchTextChangedListener)
                addSearchViewListener(this@MusicActivity)

                showMenuItems()
            }
        }
    }

    private fun launchAudioSelection() {
        // Opens the document picker for MP3 audio with multiple selection allowed. If no app can
        // handle the intent, the exception is recorded instead of crashing the screen.
        try {
            val intent =
                Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    type = "audio/mpeg"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
            pickFileLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun toggleSearchView() {
        binding.toolbar.toggleSearchView()
    }

    private fun startMusicSourceActivity(selectDefaultSource: Boolean) {
        val intent = Intent(this, MusicSourceActivity::class.java)
        intent.putExtra(MusicSourceActivity.CHOOSE_DEFAULT_SOURCE_BUNDLE, selectDefaultSource)
        // The result comes back through resultLauncher, which routes it to the source and player
        // fragments.
        resultLauncher.launch(intent)
        overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left)
    }

    /**
     * Removes the fragment with this tag if one is registered and does nothing otherwise. A commit
     * that fails, for example after state has been saved, is caught and logged under the tag.
     */
    private fun hideFragment(tag: String) {
        try {
            val ft = supportFragmentManager.beginTransaction()
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                ft.remove(fragment)
                ft.commit()
            }
        } catch (e: Exception) {
            Log.d(tag, "Exception $e")
        }
    }

    private fun showFragment(
        fragment: Fragment,
        tag: String,
        containerId: Int,
    ) {
        // Below STARTED the transaction is skipped entirely; onResume re-applies the screen state
        // so the skipped change is not lost.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        try {
            supportFragmentManager
                .beginTransaction()
                .also { transaction ->
                    transaction.replace(containerId, fragment, tag)
                    transaction.commit()
                }
        } catch (e: Exception) {
            Log.d(tag, "Exception $e")
        }
    }

    private fun openSpotifyApplication() {
        try {
            // null when the Spotify app is not installed
            val launchIntent =
                packageManager.getLaunchIntentForPackage("com.spotify.music")
            // No launch intent is available when Spotify is not installed, and then nothing
            // happens.
            if (launchIntent != null) {
                startActivity(launchIntent)
            }
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun filesPicked(data: Intent) {
        val selected = getSelectedAsList(data)
        viewModel.filesPicked(selected)
    }

    private fun getSelectedAsList(data: Intent): List<String> {
        val uriData = data.data
        val clipData = data.clipData

        // A single pick arrives in data and a multiple pick in clipData, and data wins when both
        // are set. For example, choosing three files gives a null data and a clip with three
        // items, which becomes three URI strings; a null from toStringList becomes an empty list.
        return when {
            uriData != null -> listOf(uriData.toString())
            clipData != null -> clipData.toStringList().orEmpty()
            else -> emptyList()
        }
    }

    private fun showConfirmationDialog(
        dialogMessage: DialogMessage,
        positiveText: DialogButtonText,
    ) {
        // The three buttons map to adding to the current playlist, creating a new playlist and
        // marking the dialog as seen in the view model.
        createConfirmationDialog(
            this,
            dialogMessage.intRes,
            positiveText.intRes,
            addFile = viewModel::addToCurrentPlaylist,
            createNew = viewModel::createNewPlaylist,
            onCancel = viewModel::onDialogSeen,
        ).show()
    }

    private fun showAddTrackPopup(anchorView: View) {
        // The popup is centered horizontally on the add-track icon and moved down by the
        // dimension-resource offset.
        val offsetVerticalPixels =
            resources.getDimensionPixelSize(R.dimen.popup_onboarding_offset_vertical)
        OnBoardingPopupWindow(
            context = this,
            anchorView = anchorView,
            tooltipPosition = TooltipPosition.CenterHorizontal(offsetYPixels = offsetVerticalPixels),
            popupMessage = getString(R.string.musicPlayerOnboardingPopupAddFiles),
        ).show()
    }

    @SuppressLint("CheckResult")
    private fun createConfirmationDialog(
        context: Context,
        contentMessage: Int,
        positiveText: Int,
        addFile: () -> Unit,
        createNew: () -> Unit,
        onCancel: () -> Unit,
    ): MaterialDialog {
        // With autoDismiss off, each button runs its callback and then dismisses the dialog
        // itself. Because the dialog is also not cancelable, back presses and outside taps do not
        // close it, so one of the three buttons must be pressed.
        return MaterialDialog.Builder(context)
            .title(R.string.musicPlaylistAddToPlaylistDialogTitle)
            .content(contentMessage)
            .positiveText(positiveText)
            .neutralText(R.string.commonActionsCancel)
            .negativeText(R.string.musicPlaylistAddToPlaylistButtonCreateNew)
            .autoDismiss(false)
            .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
            .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
            .neutralColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
            .cancelable(false)
            .onNeutral { dialog, _ ->
                onCancel.invoke()
                dialog.dismiss()
            }
            .onPositive { dialog, _ ->
                addFile.invoke()
                dialog.dismiss()
            }
            .onNegative { dialog, _ ->
                createNew.invoke()
                dialog.dismiss()
            }.build()
    }

    private inner class OnSearchTextChangedListener : MaterialSearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            // Submitting only hides the keyboard; returning true marks the submit as handled.
            this@MusicActivity.hideKeyboard()
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // A null query is dropped; non-null text, including an empty string, is forwarded, and
            // false leaves default handling in place.
            if (newText != null) {
                onSearchChangeListener.onSearchChange(newText)
            }
            return false
        }
    }

    override fun onSearchViewClosed() {
        // The view model and the current search listener are both told, view model first.
        viewModel.searchViewClosed()
        onSearchChangeListener.onSearchClosed()
    }

    override fun onSearchViewShown() {
        viewModel.searchViewShown()
        onSearchChangeListener.onSearchShown()
    }

    /**
     * Cancelling a Spotify dialog closes the whole music screen.
     */
    override fun onCancelButtonClicked() {
        finish()
    }

    override fun showUnlockFeatureDialog() {
        // Handled by the dialogsHelper instead of being built here.
        dialogsHelper.showUnlockFeatureDialog()
    }

    companion object {
        const val DELAY_FOR_DIALOGS = 15000L
    }
}
