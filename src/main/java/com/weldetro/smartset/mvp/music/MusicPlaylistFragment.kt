/*
 * Shows the presenter's song list in a RecyclerView, starts playback through the presenter when a
 * song is tapped, and filters the list by search text. Most music view callbacks are empty, and
 * only song info and play state updates reach the list adapter. onViewCreated assigns the
 * presenter and starts its music service before handing over to the base onViewCreated. The
 * enablePlaylistOnCreate flag carries an enable or disable request made before the list exists
 * into setupRecyclerView. Each search filters the presenter's full playlist, so clearing or
 * closing the search brings back every song.
 */
package com.weldetro.smartset.mvp.music

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.IMusicView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter

class MusicPlaylistFragment :
    BaseFragment<MusicPresenter>(),
    IMusicView,
    PlaylistSongClickListener,
    OnSearchChangeListener {

    companion object {

        /**
         * Tag that identifies this fragment; getTAG exposes it.
         */
        private val TAG = "MusicPlayerPlaylistFragment"
        fun getTAG() = TAG

        fun newInstance(): MusicPlaylistFragment {
            return MusicPlaylistFragment()
        }

    }

    /**
     * Stays null until setupRecyclerView runs, so adapter updates made earlier go through safe
     * calls and are dropped.
     */
    private var musicPlayerSongsListAdapter: MusicPlayerSongsListAdapter? = null
    /**
     * Looked up from the current view on every access, so it is null whenever the fragment has no
     * view; every use goes through a safe call.
     */
    private val fragment_music_player_playlist_rv get() = view?.findViewById<RecyclerView>(R.id.fragment_music_player_playlist_rv)
    private val fragment_speed_dial_no_results_no_contacts_layout get() = view?.findViewById<View>(R.id.fragment_speed_dial_no_results_no_contacts_layout)

    /**
     * Remembers the last enable or disable request; enablePlaylist and disablePlaylist both write
     * it, and setupRecyclerView reapplies it to a newly built list.
     */
    var enablePlaylistOnCreate = true
    /**
     * When true, updateSongInfo scrolls the list to the newly selected song.
     */
    var enableScrollToSelectedSong: Boolean = false

    /**
     * Stays unchanged when onCreateView gets no container.
     */
    var currentContainer: Int = 0
    /**
     * Set by initPlaylist once a playlist has been loaded, so later calls return at once.
     */
    var initDone: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so fields such as initDone
        // and enablePlaylistOnCreate survive while the view is rebuilt.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        container?.id?.let {
            currentContainer = it
        }
        return inflater.inflate(R.layout.fragment_music_player_playlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter property builds a new MusicPresenter on every read, so this check keeps
        // the first one across view recreations of the retained fragment.
        if (mPresenter == null) {
            mPresenter = presenter
        }
        // The music service is started only while the fragment is attached to an activity.
        activity?.also {
            mPresenter.initMusicService(it)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Builds a fresh presenter on every read; onViewCreated stores one in mPresenter.
     */
    override val presenter: MusicPresenter
        get() = MusicPresenter()

    override fun setupViews() {
        setupRecyclerView()
    }

    override fun updateMusicSource() {
        // Passes the current activity, which is null if the fragment is detached.
        mPresenter.initMusicService(activity)
    }

    override fun updateUIForPlayer(musicSource: MusicSource) {
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> {

            }
            else -> {

            }
        }
    }

    override fun accessToMusicPlayerGranted() {

    }

    override fun accessToMusicPlayerDenied() {

    }


    override fun isDeviceSupportFM(isSupport: Boolean) {}

    override fun enableMusicInfo() {
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the initMusicService call in onViewCreated.
        mPresenter?.unregisterMusicService()
    }

    override fun isDeviceSupportMusicSharing(isSupport: Boolean) {}


    override fun disableSkipPrevTrackButtonIfUserCannotSkip() {}

    override fun disableSkipNextTrackButtonIfUserCannotSkip() {}

    override fun disableSeekBarIfUserCannotSeek(canSeek: Boolean) {}

    override fun updateProgressDurationInfo(currentDuration: Int?) {}


    override fun onSearchShown()  {

    }

    override fun showMusicStopPSNGRSharingProgress() {

    }

    override fun showMusicSharingProgress(isActive: Boolean) {

    }

    override fun showCantStartOtherPlayerDialog() {

    }

    override fun showDefaultSharingModeToPassanger() {
    }

    override fun showActiveSharingModeToPassanger() {
    }

    override fun sharingStateActive() {
    }

    override fun updateSharingModeAbility(isEnable: Boolean) {

    }

    override fun showUndefinedSpotifyErrorDialog() {}

    override fun sharingStateIDLE() {}

    override fun showDialogThatUserIsNotLoggedInSpotify() {}

    override fun showSpotifyConnectionProgressDialog(show: Boolean) {}

    override fun showDialogCouldNotFindSpotifyApp() {}

    override fun showDialogWhenUserIsOffline() {}

    override fun showDialogWhenUserHasUnsuportedSpotifyVersion() {}

    private fun setupRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context)
        fragment_music_player_playlist_rv?.layoutManager = mLayoutManager
        // An empty adapter goes in first, so the list has an adapter even when the presenter
        // returns no playlist. Each adapter gets the current song and the music active state, so
        // the selected row and play state show at once.
        musicPlayerSongsListAdapter = MusicPlayerSongsListAdapter(
                ArrayList(),
                this,
                mPresenter.getCurrentSongInfo(),
                mPresenter.isMusicActive()
        )
        fragment_music_player_playlist_rv?.adapter = musicPlayerSongsListAdapter
        (mPresenter as MusicPresenter).getSongsPlaylist()?.also {
            musicPlayerSongsListAdapter = MusicPlayerSongsListAdapter(
                    it,
                    this,
                    mPresenter.getCurrentSongInfo(),
                    mPresenter.isMusicActive()
            )
            fragment_music_player_playlist_rv?.adapter = musicPlayerSongsListAdapter
        }
        // Applies an enable or disable request made before the view existed.
        if (enablePlaylistOnCreate) {
            enablePlaylist()
        } else {
            disablePlaylist()
        }
    }

    fun initPlaylist() {
        if (initDone) {
            return
        }
        // If the presenter returns null, initDone stays false, so a later call tries again.
        mPresenter?.getSongsPlaylist()?.also {
            musicPlayerSongsListAdapter?.updateSongsPlayList(it)
            initDone = true
        }
    }

    override fun updatePlayButtonState(state: PlayButtonState) {
        // Passes true only when the state is PLAY, and false for every other state.
        musicPlayerSongsListAdapter?.updatePlayingState(state == PlayButtonState.PLAY)
    }

    fun enablePlaylist() {
        // Recorded so that a later setupRecyclerView restores the enabled state.
        enablePlaylistOnCreate = true
        fragment_music_player_playlist_rv?.isEnabled = true
        // suppressLayout(false) resumes layout and scrolling, which disablePlaylist freezes with
        // suppressLayout(true).
        fragment_music_player_playlist_rv?.suppressLayout(false)
        musicPlayerSongsListAdapter?.setEnabled(true)
    }

    fun disablePlaylist() {
        enablePlaylistOnCreate = false
        fragment_music_player_playlist_rv?.isEnabled = false
        fragment_music_player_playlist_rv?.suppressLayout(true)
        musicPlayerSongsListAdapter?.setEnabled(false)
    }

    override fun updateSongCoverImage(bitmap: Bitmap) {

    }

    override fun updateSongInfo(song: SongBean) {
        musicPlayerSongsListAdapter?.updateSelectedSong(song)
        if (enableScrollToSelectedSong) {
            val selectedIndex = musicPlayerSongsListAdapter?.indexOfSelectedSong()
            // The index is null when there is no adapter, and only a non-negative index is
            // scrolled to, so a value such as -1 leaves the list where it is.
            if (selectedIndex != null) {
                if (selectedIndex >= 0) {
                    fragment_music_player_playlist_rv?.smoothScrollToPosition(selectedIndex)
                }
            }
        }
    }

    override fun onSongClick(song: SongBean) {
        mPresenter.playSong(song)
    }

    private fun showNoResultsView() {
        fragment_speed_dial_no_results_no_contacts_layout?.show()
        fragment_music_player_playlist_rv?.hide()
    }

    private fun showListView() {
        fragment_speed_dial_no_results_no_contacts_layout?.hide()
        fragment_music_player_playlist_rv?.show()
    }

    /**
     * Shows the list view even when the presenter returns no playlist, in which case the adapter
     * keeps its current rows.
     */
    private fun updateWithFullPlaylist() {
        showListView()
        mPresenter?.getSongsPlaylist()?.also {
            musicPlayerSongsListAdapter?.updateSongsPlayList(it)
        }
    }

    override fun onSearchChange(text: String) {
        // Empty text means the search was cleared, so the whole playlist comes back.
        if (text == "") {
            updateWithFullPlaylist()
        } else {
            // Case-insensitive match on artist or title
            mPresenter?.getSongsPlaylist()?.filter {
                // A null artist or title fails that side of the match. For example, the text "AB"
                // matches the title "Fab Four".
                it.artist?.lowercase()?.contains(text.lowercase()) == true
                    || it.title?.lowercase()?.contains(text.lowercase()) == true
            }.also {
                // A null playlist from the presenter reaches this point as null and shows the
                // no-results view, just as a search with no matches does.
                if (it.isNullOrEmpty()) {
                    showNoResultsView()
                } else {
                    showListView()
                    // The matches are wrapped in a new ArrayList before they go to the adapter.
                    musicPlayerSongsListAdapter?.updateSongsPlayList(ArrayList(it))
                }
            }
        }
    }

    override fun onSearchClosed() {
        // Brings back the full playlist with the list view visible.
        updateWithFullPlaylist()
        showListView()
    }


}
