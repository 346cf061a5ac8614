/*
 * Runs the music screen, which switches between a portrait player or playlist view and a landscape
 * split of player plus playlist or music source, by showing and hiding fragment instances held in
 * MusicViewModel. The musicState field picks the layout, and setupMusicView rebuilds the toolbar
 * and fragments from it. musicState is set at creation from orientation, the saved source type and
 * a saved search flag, and later by toolbar clicks. Fragments call back through the listener
 * interfaces to enable toolbar icons and the no-access overlay. Search text goes to the playlist
 * fragment, and results from the source screen go to the source and player fragments.
 */
package com.weldetro.smartset.mvp.music

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.hideKeyboard
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.music.music_source.MusicSourceActivity
import com.weldetro.smartset.mvp.music.music_source.MusicSourceFragment
import com.weldetro.smartset.services.SpotifyMusicPlayerService
import com.weldetro.smartset.utils.MusicSourceUtils
import com.dalvivik.proconnect.mvp.music.MusicScreenState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miguelcatalan.materialsearchview.MaterialSearchView
import org.jetbrains.anko.sdk27.coroutines.onClick

class MusicActivity : BaseViewActivity(), MusicActivityInteractionListener,
    SpotifyMusicSourceChooserListener, MaterialSearchView.SearchViewListener, SpotifyMusicDialogsCancelListener {

    /**
     * Filled once in setupMusicView from the playlist fragment. Until then, every search callback
     * is dropped by the safe calls.
     */
    private var onSearchChangeListener: OnSearchChangeListener? = null
    /**
     * Each of these getters looks the view up again on every access rather than caching it. The
     * overlay views are used with safe calls, so layouts without them are tolerated.
     */
    private val toolbar get() = findViewById<MaterialToolbarView>(R.id.toolbar)
    private val no_music_access_layout get() = findViewById<View>(R.id.no_music_access_layout)
    private val music_player_allow_access get() = findViewById<View>(R.id.music_player_allow_access)

    /**
     * Starts as PLAYER. setupViews may replace it before the first setupMusicView.
     */
    private var musicState: MusicScreenState = MusicScreenState.PLAYER

    private val viewModel by viewModels<MusicViewModel>()

    private val onSearchTextChangedListenner = OnSearchTextChangedListenner()

    companion object {
        val DELAY_FOR_DIALOGS = 15000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music)
        setupViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag lives in the view model, so it survives recreation on rotation. Example: with
        // the search open, rotating to portrait makes setupViews start in LIST instead of PLAYER.
        viewModel.hadSearchOpen = toolbar.isSearchViewOpened()
        super.onSaveInstanceState(outState)
    }


    /**
     * When active, the hint is shown. Unless sharing is to a passenger, the playlist, the source
     * list and the second toolbar icon are disabled. Deactivating re-enables all three. In both
     * cases the no-access overlay then follows the player's permission alone.
     */
    override fun sharingModeActivated(isActivated: Boolean, isToPassenger: Boolean) {
        if(isActivated) {
            toolbar.showHintText()

            if (!isToPassenger) {
                viewModel.playlistFragment.disablePlaylist()
                viewModel.sourceFragment.disableList()
                toolbar.setRightSecondIconEnable(false)
            }
        } else {
            toolbar.hideHintText()
            toolbar.setRightSecondIconEnable(true)
            viewModel.playlistFragment.enablePlaylist()
            viewModel.sourceFragment.enableList()
        }

        viewModel.sharingActive = isActivated
        if(viewModel.playerFragment.hasPermission()){
            no_music_access_layout?.hide()

        } else {
            no_music_access_layout?.show()

        }
    }

    /**
     * The playlist is re-initialised on every call, whatever isEnabled is.
     */
    override fun playlistButtonEnabled(isEnabled: Boolean) {
        toolbar.setRightIconEnable(isEnabled)
        viewModel.playlistFragment.initPlaylist()
    }

    override fun searchInLandscapeButtonEnabled(isEnabled: Boolean) {
        checkDisableSearchInLandscape(isEnabled)
    }

    /**
     * The Spotify icon wins. Otherwise LANDSCAPE_LIST shows the source icon because its right
     * click leads to LANDSCAPE_SOURCE. Every other state shows the list icon.
     */
    override fun updatePlaylistButton(isSpotifyMusicSource: Boolean) {
        if(isSpotifyMusicSource) {
            toolbar.setRightIconImageRes(R.drawable.ic_spotify_playlist)
        } else if (musicState == MusicScreenState.LANDSCAPE_LIST) {
            toolbar.setRightIconImageRes(R.drawable.ic_music_source)
        } else {
            toolbar.setRightIconImageRes(R.drawable.ic_list)
        }
    }

    /**
     * Passes true for CHOOSE_DEFAULT_SOURCE_BUNDLE. The toolbar's PLAYER case passes false.
     */
    override fun openMusicSourceActivityScreen() {
        startMusicSourceActivity(true)
    }

    private fun setupViews() {
        val orientation = resources.configuration.orientation
        // Only landscape overrides the state. The saved MUSIC_PLAYER source opens the landscape
        // list, and SPOTIFY or THIRD_PART opens the landscape source view. Portrait keeps PLAYER.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val lastSavedPlayerType = MusicSourceUtils.getLastSavedMusicSourceType(this)
            when(lastSavedPlayerType) {
                MusicSource.MUSIC_PLAYER -> musicState =
                    MusicScreenState.LANDSCAPE_LIST
                MusicSource.SPOTIFY, MusicSource.THIRD_PART ->
                    musicState =
                        MusicScreenState.LANDSCAPE_SOURCE
            }
        }

        // The flag is cleared here so that only one recreation turns it into the LIST state.
        if(musicState == MusicScreenState.PLAYER && viewModel.hadSearchOpen) {
            viewModel.hadSearchOpen = false
            musicState = MusicScreenState.LIST
        }

        setupToolbar()
        setupMusicView()
    }

    private fun setupToolbar() {
        toolbar.setLeftIconImageRes(R.drawable.ic_close)
        toolbar.setToolbarTitleText(R.string.homeSectionsMusic)
        toolbar.setHintTitleText(R.string.musicSharingSharingModeActivated)
        toolbar.setRightIconImageRes(R.drawable.ic_list)
        toolbar.setRightIconColorFilter(R.color.darkGrayTitles)
        toolbar.setRightIconAvailability(true)
        toolbar.setRightIconSecondIconVisibility(true)

        toolbar.setLeftIconClickListener { onBackPressed() }
        // Meaning depends on the state: PLAYER opens the source screen, both list states open the
        // search, and LANDSCAPE_SOURCE does nothing.
        toolbar.setMusicSourceBtnClickListener {
            when (musicState) {
                MusicScreenState.PLAYER -> {
                    startMusicSourceActivity(false)
                }

                MusicScreenState.LIST -> {
                    toolbar.setOnSearchIconClickListener()
                }

                MusicScreenState.LANDSCAPE_LIST -> {
                    toolbar.setOnSearchIconClickListener()
                }
            }
        }

        // With Spotify as the saved source, this click launches the Spotify app and leaves the
        // state unchanged. Otherwise it toggles within the current orientation: PLAYER to LIST and
        // back, or LANDSCAPE_LIST to LANDSCAPE_SOURCE and back. It then rebuilds the view.
        toolbar.setRightIconClickListener {
            if (MusicSourceUtils.getLastSavedMusicSourceType(this) == MusicSource.SPOTIFY) {
                openSpotifyApplication()
                return@setRightIconClickListener
            }

            musicState = when (musicState) {
                MusicScreenState.PLAYER -> MusicScreenState.LIST
                MusicScreenState.LIST -> MusicScreenState.PLAYER
                MusicScreenState.LANDSCAPE_LIST -> MusicScreenState.LANDSCAPE_SOURCE
                MusicScreenState.LANDSCAPE_SOURCE -> MusicScreenState.LANDSCAPE_LIST
            }
            setupMusicView()
        }

        toolbar.addSearchViewTextListener(onSearchTextChangedListenner)
        toolbar.addSearchViewListener(this)
    }

    private fun startMusicSourceActivity(chooseAnotherParameter: Boolean) {
        val intent = Intent(this, MusicSourceActivity::class.java)
        intent.putExtra(MusicSourceActivity.CHOOSE_DEFAULT_SOURCE_BUNDLE, chooseAnotherParameter)
        // The same request code is checked in onActivityResult to route the result back to the
        // fragments.
        startActivityWithAnimationForResult(intent, requestCodeSources)
    }

    private fun setupMusicView() {
        // The cast throws if the playlist fragment does not implement OnSearchChangeListener. It
        // is done only once, because the field is reused afterwards.
        if(onSearchChangeListener == null) {
            onSearchChangeListener = viewModel.playlistFragment as OnSearchChangeListener
        }
        when (musicState) {
            MusicScreenState.PLAYER -> {
                toolbar.setRightIconImageRes(R.drawable.ic_list)
                toolbar.setRightSecondIconResource(R.drawable.ic_music_source)
                toolbar.setRightSecondIconEnable(true)

                hideFragment(MusicPlaylistFragment.TAG)
                showFragment(
                    viewModel.playerFragment,
                    MusicPlayerFragment.TAG,
                    R.id.left_fragment
                )

                // Leaving the list for the player closes any open search.
                toolbar.closeSearchView()
            }

            MusicScreenState.LIST -> {
                // Entering the portrait list clears sharing mode. That re-enables the playlist,
                // the source list and the search icon, and refreshes the overlay.
                sharingModeActivated(false, false)

                toolbar.setRightIconImageRes(R.drawable.ic_icon_back_to_music_player)
                toolbar.setRightSecondIconResource(R.drawable.ic_search)
                // Scrolling to the selected song is off in the portrait list and on in the
                // landscape list.
                viewModel.playlistFragment.setEnableScrollToSelectedSong(false)
                hideFragment(MusicPlayerFragment.TAG)
                showFragment(
                    viewModel.playlistFragment,
                    MusicPlaylistFragment.TAG,
                    R.id.left_fragment
                )
            }

            MusicScreenState.LANDSCAPE_LIST -> {
                toolbar.setRightIconImageRes(R.drawable.ic_music_source)
                toolbar.setRightSecondIconResource(R.drawable.ic_search)
                toolbar.setRightIconSecondIconVisibility(true)

                // The source fragment is hidden so the playlist can take the right container.
                hideFragment(MusicSourceFragment.TAG)
                showFragment(
                    viewModel.playerFragment,
                    MusicPlayerFragment.TAG,
                    R.id.left_fragment
                )
                viewModel.playlistFragment.setEnableScrollToSelectedSong(true)
                showFragment(
                    viewModel.playlistFragment,
                    MusicPlaylistFragment.TAG,
                    R.id.right_fragment
                )

                // The overlay asks for access only when the player lacks permission and sharing is
                // off.
                if(!viewModel.playerFragment.hasPermission() && !viewModel.sharingActive) {
                    no_music_access_layout?.show()
                } else {
                    no_music_access_layout?.hide()
                }

                // The click handler is set again on every entry into this state.
                music_player_allow_access?.onClick {
                    viewModel.playerFragment.requestPermission()
                }
            }

            MusicScreenState.LANDSCAPE_SOURCE -> {
                toolbar.setRightIconImageRes(R.drawable.ic_list)
                toolbar.setRightIconSecondIconVisibility(false)

                hideFragment(MusicPlaylistFragment.TAG)
                showFragment(
                    viewModel.playerFragment,
                    MusicPlayerFragment.TAG,
                    R.id.left_fragment
                )
                showFragment(
                    viewModel.sourceFragment,
                    MusicSourceFragment.TAG,
                    R.id.right_fragment
                )
                // The source view never shows the no-access overlay.
                no_music_access_layout?.hide()
            }
        }
    }

    /**
     * Commits only when a fragment with the tag exists, so an unknown tag does nothing.
     * Exceptions, such as a commit after the state has been saved, are only logged with the
     * fragment tag as the log tag.
     */
    private fun hideFragment(tag: String) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = supportFragmentManager.findFragmentByTag(tag)

            fragment?.let {
                transaction.setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in
                    )
                transaction.hide(it)
                transaction.commit()
            }
        } catch (e: Exception) {
            Log.d(tag, "Exception$e")
        }
    }

    /**
     * If no fragment has the tag, the given fragment is added to the container. Otherwise the
     * given fragment is shown. The playlist fragment is the exception: if its currentContainer
     * differs from the target, it is removed and re-added. Example: with the playlist in
     * left_fragment and a target of right_fragment, it is removed, then added to right_fragment,
     * and the method returns.
     */
    private fun showFragment(fragment: androidx.fragment.app.Fragment, tag: String, containerId: Int){
        try {
            var transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
                )
            val fragmentByTag = supportFragmentManager.findFragmentByTag(tag)
            if(fragmentByTag == null){
                transaction.add(containerId, fragment, tag)
                transaction.commit()
            } else {
                if(fragmentByTag is MusicPlaylistFragment){
                    if(fragmentByTag.currentContainer != containerId){
                        transaction.remove(fragmentByTag)
                        transaction.commit()
                        // Runs the removal now so the tag is free before the same fragment is
                        // added to the new container.
                        supportFragmentManager.executePendingTransactions()
                        transaction = supportFragmentManager.beginTransaction()
                        transaction.setCustomAnimations(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out,
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                        transaction.add(containerId, fragment, tag)
                        transaction.commit()
                        return
                    }
                }
                // Shows the fragment passed in, not the one found by tag.
                transaction.show(fragment)
                transaction.commit()
            }
        }
        catch (e: Exception) {
            Log.d(tag, "Exception$e")
        }
    }


    /**
     * Once access is granted, the overlay goes away, and in landscape the search icon is
     * re-enabled.
     */
    override fun accessToMusicGranted() {
        no_music_access_layout?.hide()
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            checkDisableSearchInLandscape(true)
        }
    }

    private fun checkDisableSearchInLandscape(isEnabled: Boolean) {
        toolbar.setRightSecondIconEnable(isEnabled)
    }

    private fun openSpotifyApplication() {
        try {
            // Launches Spotify by package name. An ActivityNotFoundException is recorded to
            // Crashlytics instead of crashing the screen.
            startActivity(packageManager.getLaunchIntentForPackage("com.spotify.music"))
        } catch (ex: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Closing the search in the portrait list restores that state's back-to-player and search
     * icons before the playlist is told.
     */
    override fun onSearchViewClosed() {
        if (musicState == MusicScreenState.LIST) {
            toolbar.setRightIconImageRes(R.drawable.ic_icon_back_to_music_player)
            toolbar.setRightSecondIconResource(R.drawable.ic_search)
            toolbar.setRightIconSecondIconVisibility(true)
        }

        onSearchChangeListener?.onSearchClosed()
    }

    override fun onSearchViewShown() {
        onSearchChangeListener?.onSearchShown()
    }

    private inner class OnSearchTextChangedListenner: MaterialSearchView.OnQueryTextListener {
        /**
         * Returning true marks the submit as handled, so only the keyboard is hidden.
         */
        override fun onQueryTextSubmit(query: String?): Boolean {
            hideKeyboard()
            return true
        }

        /**
         * Non-null text goes to the playlist on each change. Returning false leaves the search
         * view's own handling in place.
         */
        override fun onQueryTextChange(newText: String?): Boolean {
            newText?.let {
                onSearchChangeListener?.onSearchChange(it)
            }
            return false
        }
    }

    val requestCode = 101
    /**
     * Requests to the source screen use the Spotify player service's request code.
     */
    val requestCodeSources = SpotifyMusicPlayerService.REQUEST_CODE
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with data goes to both the source fragment (authentication) and the player
        // fragment. A result without data, such as a cancel, only dismisses the player's Spotify
        // dialogs. Other request codes get only the superclass handling.
        if(requestCode == requestCodeSources && data != null) {
            viewModel.sourceFragment.onSpotifyAuthenticationResult(requestCode, resultCode, data)
            viewModel.playerFragment.onSpotifyActivityResult(requestCode, resultCode, data)

        } else if(requestCode == requestCodeSources) {
            viewModel.playerFragment.dismissSpotifyDialogs()
        }
    }

    /**
     * Cancelling a Spotify dialog closes the whole music screen.
     */
    override fun onCancelButtonClicked() {
        finish()
    }

}
