/*
 * Drives the current-playlist screen, and every load goes through fetchAudioTracks. Loads come
 * from start-up, search, repository updates or a confirmed removal. fetchAudioTracks cancels the
 * previous job, emits Loading, queries the repository on the IO dispatcher and maps the result to
 * a MusicPlaylistState on the main thread. viewState holds the latest state, while dialogRequest
 * carries one-off dialog requests through a channel. Removal takes two steps: itemRemoved stores
 * the track and asks for confirmation, and trackRemovalConfirmed or trackRemovalDeclined must
 * follow to clear it, since only one removal can be pending.
 */
package com.weldetro.smartset.mvp.music.playlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.music.preferences.CurrentPlaylistPreferences
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.Playlist
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam
import com.weldetro.smartset.domain.models.music.param.ColumnQuery
import com.weldetro.smartset.domain.models.music.param.MediaStoreOverlay
import com.weldetro.smartset.domain.repository.music.playlist.MusicPlaylistRepository
import com.weldetro.smartset.mvp.music.base.dialogs.DialogRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class MusicPlaylistViewModel(
    private val preferences: CurrentPlaylistPreferences,
    private val musicPlaylistRepository: MusicPlaylistRepository
): ViewModel() {

    /**
     * A default Channel has no buffer, so each request goes to a single collector and send waits
     * until it is received.
     */
    private val _dialogRequest = Channel<DialogRequest>()

    val dialogRequest: Flow<DialogRequest> = _dialogRequest.receiveAsFlow()

    private val _viewState: MutableStateFlow<MusicPlaylistState> =
        MutableStateFlow(MusicPlaylistState.Loading)

    private var isLoading = false
    /**
     * Kept so the next fetchAudioTracks call can cancel the fetch it replaces.
     */
    private var fetchJob: Job? = null
    /**
     * While non-null, further itemRemoved calls are ignored until the user confirms or declines.
     */
    private var pendingRemoval: AudioTrack? = null

    val viewState: StateFlow<MusicPlaylistState>
        get() = _viewState

    /**
     * Loads the full playlist at once, then listens for repository changes that trigger a reload.
     */
    init {
        fetchAudioTracks()
        subscribeToPlaylistUpdates()
    }

    private fun subscribeToPlaylistUpdates() = viewModelScope.launch(Dispatchers.IO) {
        // Only successful update events reload; failures are ignored, and each reload cancels the
        // fetch before it.
        musicPlaylistRepository.observerPlaylistUpdate().collect { result ->
            if (result is Result.Success) fetchAllTracks()
        }
    }

    /**
     * Each call starts a new fetch and cancels the previous one.
     */
    fun searchAudioTrackByTitle(titleQuery: String) {
        fetchAudioTracks(titleQuery)
    }

    fun fetchAllTracks() {
        fetchAudioTracks()
    }

    /**
     * Returning early keeps a second call from replacing the track the open dialog refers to.
     */
    fun itemRemoved(track: AudioTrack) {
        if (pendingRemoval != null) {
            return
        }
        pendingRemoval = track

        emit(DialogRequest.ConfirmRemoval)
    }

    /**
     * Does nothing if no removal is pending, e.g. after a decline; otherwise removes from the
     * playlist whose id is stored in preferences.
     */
    fun trackRemovalConfirmed() = viewModelScope.launch(Dispatchers.IO) {
        val currentTrack = pendingRemoval ?: return@launch

        val currentPlaylistId = preferences.currentPlaylistId

        musicPlaylistRepository.removeTrackFromPlaylist(
            currentPlaylistId,
            currentTrack
        )
        // Cleared only after the repository call returns, so itemRemoved stays blocked while the
        // removal runs.
        clearPendingRemoval()

        // Replaces any fetch that is already running.
        fetchAudioTracks()
    }

    /**
     * Drops the stored track without touching the repository, letting the next itemRemoved
     * through.
     */
    fun trackRemovalDeclined() =
        clearPendingRemoval()

    private fun clearPendingRemoval() {
        pendingRemoval = null
    }

    private fun emit(state: MusicPlaylistState) =
        _viewState.update { state }

    /**
     * Launched in its own coroutine because send suspends until the view collects the request.
     */
    private fun emit(request: DialogRequest) =
        viewModelScope.launch {
            _dialogRequest.send(request)
        }

    /**
     * synchronized keeps the cancel and the fetchJob assignment together when the IO-thread update
     * collector and UI calls overlap.
     */
    private fun fetchAudioTracks(titleQuery: String = "") = synchronized(this) {
        // A fetch that is already running is cancelled by this request
        fetchJob?.cancel()
        viewModelScope.launch(Dispatchers.IO) {
        isLoading = true

        emit(MusicPlaylistState.Loading)

        // Title filter built from the query, plus the two fixed exclusion columns.
        val param: AudioTrackSelectionParam = titleQuery.buildTitleQuerySelection()
        val result = musicPlaylistRepository.getCurrentPlaylist(param)

        // Results are applied on Main; any other Result variant leaves the Loading state showing.
        when (result) {
            is Result.Success -> withContext(Dispatchers.Main) { emitPlaylist(result.data) }
            is Result.Failure -> withContext(Dispatchers.Main) { consumeError(result.data) }
            else -> {}
        }

        // Reset only after the new state is emitted.
        isLoading = false
        }.also { fetchJob = it }
    }

    private fun String.buildTitleQuerySelection(): AudioTrackSelectionParam =
        AudioTrackSelectionParam(
            listOf(
                ColumnQuery("title", this, false, false),
                MediaStoreOverlay.Common.ColumnQuery.COLUMN_EXCLUDE_RECORDS_ALBUM,
                MediaStoreOverlay.Common.ColumnQuery.COLUMN_EXCLUDE_RECORDS_PATH
            )
        )

    /**
     * A playlist with zero tracks becomes Empty, so the view never gets an empty list as content.
     */
    private fun emitPlaylist(playlist: Playlist) {
        val state =
            if (playlist.tracks.isEmpty()) MusicPlaylistState.Empty
            else MusicPlaylistState.PlaylistContent(playlist)

        _viewState.update { state }
    }

    /**
     * Only a permission error gets its own state; every other error shows the same Empty state as
     * an empty playlist.
     */
    private fun consumeError(error: Error) {
        if (error is Error.PermissionError) {
            emit(MusicPlaylistState.NoPermission)
        } else {
            emit(MusicPlaylistState.Empty)
        }
    }
}
