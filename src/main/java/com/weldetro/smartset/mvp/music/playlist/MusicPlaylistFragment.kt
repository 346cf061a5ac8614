/*
 * Shows the music playlist in a RecyclerView and keeps it in sync with two sources. The injected
 * playlist view model supplies view state and dialog requests as flows. The playback presenter
 * pushes the play state and current track through the overridden update callbacks. Track clicks go
 * back to the presenter, while removals and search queries go to the view model. The binding
 * exists only between onCreateView and onDestroyView, so every view access uses safe calls and
 * updates that arrive without a view are dropped.
 */
package com.weldetro.smartset.mvp.music.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentMusicPlayerPlaylistBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.Playlist
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.music.MusicPlayerSongsListAdapter
import com.weldetro.smartset.mvp.music.OnSearchChangeListener
import com.weldetro.smartset.mvp.music.PlaylistItemClickListener
import com.weldetro.smartset.mvp.music.base.BaseMediaFragment
import com.weldetro.smartset.mvp.music.base.dialogs.DialogRequest
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.android.ext.android.inject

class MusicPlaylistFragment : BaseMediaFragment(), PlaylistItemClickListener, OnSearchChangeListener {

    companion object {
        private const val KEY_SCROLL_TO_POSITION = "key.scroll_to_selection"

        /**
         * The flag travels in the arguments Bundle so it outlives fragment recreation;
         * onViewCreated copies it into enableScrollToSelectedSong.
         */
        fun newInstance(scrollToSelection: Boolean) = MusicPlaylistFragment().apply {
            val args = Bundle()
            args.putBoolean(KEY_SCROLL_TO_POSITION, scrollToSelection)
            arguments = args
        }

        const val TAG: String = "MusicPlayerPlaylistFragment"
    }

    /**
     * Nulled in onDestroyView so the destroyed view hierarchy is not kept alive.
     */
    private var binding: FragmentMusicPlayerPlaylistBinding? = null
    private var playlistTracksAdapter: MusicPlayerSongsListAdapter? = null
    private val playlistViewModel: MusicPlaylistViewModel by inject()
    private val musicPresenter: MusicPresenter by inject()
    var enableScrollToSelectedSong = false
    /**
     * Written by enablePlaylist and disablePlaylist and reapplied by showPlaylist on every content
     * state, so calling disablePlaylist before tracks load still leaves the list disabled once
     * they appear.
     */
    var enablePlaylistOnCreate = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMusicPlayerPlaylistBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { mPresenter.connectMusicService(it) }
        // A missing argument, or no arguments at all, means no auto-scroll.
        enableScrollToSelectedSong = arguments?.getBoolean(KEY_SCROLL_TO_POSITION) ?: false
        bindPlaylistState()
        bindDialogRequests()
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    override fun onDetach() {
        super.onDetach()
        mPresenter?.unregisterMusicService()
        mPresenter?.unBindMusicService()
    }

    override fun updatePlayButtonState(state: PlayButtonState) {
        // Only PLAY counts as playing; every other state is passed to the adapter as false.
        playlistTracksAdapter?.updatePlayingState(state == PlayButtonState.PLAY)
    }

    override fun updateSongInfo(track: AudioTrack) {
        playlistTracksAdapter?.updateSelectedSong(track)
        if (enableScrollToSelectedSong) {
            // A negative index means the current track is not in the shown list, so for example -1
            // skips the scroll.
            playlistTracksAdapter?.indexOfSelectedSong()?.takeIf { it >= 0 }?.let {
                binding?.playlistRv?.smoothScrollToPosition(it)
            }
        }
    }

    override fun updateMusicSource() {
        mPresenter.initMusicService(requireActivity())
    }

    override fun getPresenter(): MusicPresenter = musicPresenter

    private fun bindPlaylistState() {
        // Each emitted state replaces the visible view, but Loading leaves whatever is currently
        // shown.
        onCreated {
            playlistViewModel.viewState.collect { state ->
                when (state) {
                    is MusicPlaylistState.PlaylistContent -> showPlaylist(state.playlist)
                    MusicPlaylistState.Empty -> showEmptyView()
                    MusicPlaylistState.NoPermission -> showNoPermissionView()
                    MusicPlaylistState.Loading -> Unit
                }
            }
        }
    }

    private fun bindDialogRequests() {
        onCreated {
            playlistViewModel.dialogRequest.collect { request ->
                handleDialogRequest(request)
            }
        }
    }

    private fun showEmptyView() {
        binding?.playlistRv?.hide()
        binding?.emptyView?.show()
        // Only the empty state also resets the presenter's track list; showPlaylist gives its
        // tracks to the adapter alone.
        mPresenter.setTracks(emptyList())
    }

    private fun showNoPermissionView() {
        binding?.playlistRv?.hide()
        // Both views are hidden, so the no-permission state shows neither the list nor the empty
        // message.
        binding?.emptyView?.hide()
    }

    private fun showPlaylist(playlist: Playlist) {
        binding?.playlistRv?.show()
        binding?.emptyView?.hide()
        playlistTracksAdapter?.updateSongsPlayList(playlist.tracks)
        // New content can rebuild item views, so the remembered enabled or disabled state is
        // applied again here.
        disablePlaylistIfNeeded()
    }

    private fun disablePlaylistIfNeeded() {
        if (enablePlaylistOnCreate) {
            enablePlaylist()
        } else {
            disablePlaylist()
        }
    }

    private fun handleDialogRequest(request: DialogRequest) {
        when (request) {
            // Only removal confirmation opens a dialog; every other request is ignored.
            DialogRequest.ConfirmRemoval -> showTrackRemovalConfirmation()
            else -> {}
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding?.playlistRv?.layoutManager = layoutManager
        // Starts with no tracks but already holds the presenter's current song and play state, so
        // the highlight is right before the first update callback.
        playlistTracksAdapter = MusicPlayerSongsListAdapter(
            ArrayList(),
            listener = this,
            selectedMusicSong = mPresenter.getCurrentSongInfo(),
            isPlaying = mPresenter.isMusicActive()
        )
        binding?.playlistRv?.adapter = playlistTracksAdapter
    }

    fun disablePlaylist() {
        binding?.playlistRv?.isEnabled = false
        binding?.playlistRv?.isClickable = false
        playlistTracksAdapter?.setEnabled(false)
        // Disabling also freezes layout and scroll updates; enablePlaylist lifts this before
        // re-enabling the adapter.
        binding?.playlistRv?.suppressLayout(true)
        enablePlaylistOnCreate = false
    }

    fun enablePlaylist() {
        binding?.playlistRv?.isEnabled = true
        binding?.playlistRv?.isClickable = true
        binding?.playlistRv?.suppressLayout(false)
        playlistTracksAdapter?.setEnabled(true)
        enablePlaylistOnCreate = true
    }

    private fun showTrackRemovalConfirmation() {
        val context = context ?: return
        // autoDismiss(false) and cancelable(false) mean the dialog closes only through one of its
        // two buttons. Each button reports its answer to the view model before dismissing, so the
        // view model always gets a confirmation or a decline.
        MaterialDialog.Builder(context)
            .title(R.string.musicPlaylistRemoveTrackDialogDescription)
            .positiveText(R.string.dmcGroupManagerActionsRemove)
            .negativeText(R.string.commonActionsCancel)
            .autoDismiss(false)
            .positiveColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
            .negativeColor(ContextCompat.getColor(context, R.color.deprecated_pink_500))
            .cancelable(false)
            .onPositive { dialog, _ ->
                playlistViewModel.trackRemovalConfirmed()
                dialog.dismiss()
            }
            .onNegative { dialog, _ ->
                playlistViewModel.trackRemovalDeclined()
                dialog.dismiss()
            }
            .build()
            .show()
    }

    override fun onSearchShown() {
        // No-op
    }

    override fun lockMusicSharing(locked: Boolean) {
        // No-op
    }

    override fun onSearchClosed() {
        // Reloads the full track list, replacing the results filtered by onSearchChange.
        playlistViewModel.fetchAllTracks()
    }

    override fun onSearchChange(query: String) {
        // Each query change starts a new title search in the view model, and the results arrive as
        // ordinary view state.
        playlistViewModel.searchAudioTrackByTitle(query)
    }

    /**
     * Playback goes through the presenter, while removal requests are handled by the view model.
     */
    override fun onItemClicked(track: AudioTrack) { mPresenter.playTrack(track) }

    override fun onItemRemoved(track: AudioTrack) = playlistViewModel.itemRemoved(track)

    override fun showUnlockFeatureDialog() {
        // No-op
    }
}
