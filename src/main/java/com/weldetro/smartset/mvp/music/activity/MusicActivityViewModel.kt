/*
 * Drives the music player screen by turning user actions, orientation changes, storage permission,
 * the chosen music source and Bluetooth sharing status into UI output. Screen state lives in a
 * StateFlow, while navigation and dialog requests go out once each through channels. Every screen
 * state comes from a fresh StateDirector built from the current orientation, permission, sharing
 * flags and source. File picking is a two-step flow: a pending permission action, or pending
 * picked files, is stored first and then consumed by a later callback.
 */
package com.weldetro.smartset.mvp.music.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.MusicService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.music.preferences.CurrentPlaylistPreferences
import com.weldetro.smartset.domain.datasource.music.source.MusicSourceDataSource
import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.managers.popup.onShowSuspend
import com.weldetro.smartset.domain.managers.popup.showOnce
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.Playlist
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam
import com.weldetro.smartset.domain.repository.music.playlist.MusicPlaylistRepository
import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType
import com.weldetro.smartset.mvp.music.activity.navigation.PlayerNavigationRequest
import com.weldetro.smartset.mvp.music.activity.state.NoMediaLandscape
import com.weldetro.smartset.mvp.music.activity.state.NoMediaPortrait
import com.weldetro.smartset.mvp.music.activity.state.PlayerLandscape
import com.weldetro.smartset.mvp.music.activity.state.PlayerPortrait
import com.weldetro.smartset.mvp.music.activity.state.PlayerState
import com.weldetro.smartset.mvp.music.activity.state.PlaylistLandscape
import com.weldetro.smartset.mvp.music.activity.state.PlaylistPortrait
import com.weldetro.smartset.mvp.music.activity.state.Presentation
import com.weldetro.smartset.mvp.music.activity.state.SourceLandscape
import com.weldetro.smartset.mvp.music.activity.state.SourcePortrait
import com.weldetro.smartset.mvp.music.activity.state.StateConfiguration
import com.weldetro.smartset.mvp.music.activity.state.ViewOrientation
import com.weldetro.smartset.mvp.music.activity.state.isLandscape
import com.weldetro.smartset.mvp.music.activity.state.builder.StateDirector
import com.weldetro.smartset.mvp.music.base.dialogs.DialogButtonText
import com.weldetro.smartset.mvp.music.base.dialogs.DialogMessage
import com.weldetro.smartset.mvp.music.base.dialogs.DialogRequest
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.music.unreachable.PlayerPermissionAction
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.models.resolvePlural
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * The constructor dependencies supply permission checks, the active music source, popup
 * bookkeeping, playlist storage and the id of the current playlist.
 */
class MusicActivityViewModel(
    private val permissionManager: PermissionManager,
    private val musicSourceDataSource: MusicSourceDataSource,
    internal val popupRegistry: PopupRegistry,
    private val musicPlaylistRepository: MusicPlaylistRepository,
    private val preferences: CurrentPlaylistPreferences
) : ViewModel() {
    /**
     * A null service is ignored; otherwise its A2DP sharing ability feeds handleSharingStates.
     */
    private val musicServiceObserver = Observer { musicService: MusicService? ->
        musicService?.let {
            handleSharingStates(musicService.isAbleToShareA2DP())
        }
    }

    /**
     * The intercom value itself is unused; any change re-reads the music service from Device and
     * rechecks sharing.
     */
    private val connectedChannelsObserver =
        Observer { _: BluetoothIntercomService? ->
            handleSharingStates(Device.stateService.musicService.isAbleToShareA2DP())
        }

    /**
     * A Channel() has rendezvous capacity, so send suspends until a collector takes the request,
     * and receiveAsFlow hands each request to only one collector, once.
     */
    private val _navigationRequest = Channel<PlayerNavigationRequest>()
    val navigationRequest = _navigationRequest.receiveAsFlow()

    private val _dialogRequest = Channel<DialogRequest>()
    val dialogRequest = _dialogRequest.receiveAsFlow()

    /**
     * Holds the latest screen state plus the search hint and child-list flags; the
     * emit(PlayerState) overload replaces only screenState.
     */
    private val _viewState: MutableStateFlow<MusicUiState> = MutableStateFlow(MusicUiState())
    val viewState = _viewState.asStateFlow()

    /**
     * This is evaluated on every read, so a permission granted or revoked while the screen is open
     * shows up in the next state resolution.
     */
    private val hasStoragePermission: Boolean
        get() = permissionManager.hasPermission(
            PermissionType.READ_EXTERNAL_STORAGE
        )

    /**
     * Changed only by orientationChanged, and read by stateDirector and by the landscape branches.
     */
    private var orientation: ViewOrientation = ViewOrientation.Portrait
    private var musicSource = MusicSource.MUSIC_PLAYER
    /**
     * Set by permissionRequested and read by storageAccessGranted and filesPicked; filesPicked
     * always resets it to NONE, and the PLAY_ALL grant path also resets it.
     */
    private var pendingPermissionAction = PlayerPermissionAction.NONE
    /**
     * Set when files arrive with no pending action, then consumed and cleared by
     * addToCurrentPlaylist() or createNewPlaylist().
     */
    private var pendingPickedFiles: List<String>? = null

    /**
     * These are snapshots written only by handleSharingStates; sharingActive instead reads the
     * live values from Device.
     */
    private var incomingSharingActive = false
    private var outgoingSharingActive = false
    private val sharingActive: Boolean
        get() = isIncomingSharingActive() || isOutGoingSharingActive()

    /**
     * Both getters build a new object on each access, so every resolvePlayerState call sees the
     * current orientation, permission, sharing flags and source.
     */
    private val stateConfiguration: StateConfiguration
        get() = StateConfiguration(hasStoragePermission, incomingSharingActive, outgoingSharingActive)

    private val stateDirector: StateDirector
        get() = StateDirector(orientation, stateConfiguration, musicSourceDataSource.getMusicSource())

    /**
     * ensureNoMediaState runs first, with the default portrait orientation, so a missing
     * permission or playlist shows NO_MEDIA before any subscription delivers updates.
     */
    init {
        ensureNoMediaState()
        subscribeToMusicSource()
        subscribeSharingUpdates()
    }

    /**
     * Removes the observers added in init; they capture this ViewModel through
     * handleSharingStates.
     */
    override fun onCleared() {
        unsubscribeSharingUpdates()
    }

    /**
     * Collected in viewModelScope, so the collection stops when the ViewModel is cleared.
     */
    private fun subscribeToMusicSource() {
        musicSourceDataSource.observeMusicSourceChanges()
            .onEach(::musicSourceChanged)
            .launchIn(viewModelScope)
    }

    private fun subscribeSharingUpdates() {
        Device.stateService.musicService.musicServiceDataHolder.subscribeToLiveData(musicServiceObserver)
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(connectedChannelsObserver)
    }

    private fun unsubscribeSharingUpdates() {
        Device.stateService.musicService.musicServiceDataHolder.unsubscribeFromLiveData(musicServiceObserver)
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(connectedChannelsObserver)
    }

    /**
     * ADD_TRACK, OPEN_SPOTIFY and SEARCH only send navigation requests; the other items change the
     * screen state.
     */
    fun menuItemClicked(type: PlayerMenuItemType) {
        when (type) {
            PlayerMenuItemType.ADD_TRACK -> emit(PlayerNavigationRequest.AddTracks)

            PlayerMenuItemType.OPEN_PLAYLIST,
            PlayerMenuItemType.OPEN_PLAYLIST_LANDSCAPE -> openPlaylistClicked()

            PlayerMenuItemType.CLOSE_PLAYLIST -> closePlaylistClicked()

            PlayerMenuItemType.SELECT_SOURCE -> selectSourceClicked()
            PlayerMenuItemType.OPEN_SPOTIFY -> emit(PlayerNavigationRequest.OpenSpotify)
            PlayerMenuItemType.SEARCH -> emit(PlayerNavigationRequest.Search)
        }
    }

    /**
     * Landscape shows the source panel inside this screen, while portrait navigates to a separate
     * source screen.
     */
    private fun selectSourceClicked() {
        if (orientation.isLandscape) {
            emit(stateDirector.resolvePlayerState(Presentation.SOURCE))
        } else {
            emit(PlayerNavigationRequest.SelectSource)
        }
    }

    /**
     * Without storage permission the playlist cannot be shown, so NO_MEDIA is emitted in its
     * place.
     */
    private fun openPlaylistClicked() {
        if (!hasStoragePermission) {
            emit(stateDirector.resolvePlayerState(Presentation.NO_MEDIA))
            return
        }

        emit(stateDirector.resolvePlayerState(Presentation.PLAYLIST))
    }

    /**
     * Closing returns to SOURCE in landscape and to PLAYER in portrait.
     */
    private fun closePlaylistClicked() {
        if (!hasStoragePermission) {
            emit(stateDirector.resolvePlayerState(Presentation.NO_MEDIA))
            return
        }

        if (orientation.isLandscape) {
            emit(stateDirector.resolvePlayerState(Presentation.SOURCE))
        } else {
            emit(stateDirector.resolvePlayerState(Presentation.PLAYER))
        }
    }

    /**
     * The orientation is stored first because stateDirector reads it. States are emitted one after
     * another and the StateFlow keeps the last. For example, landscape with MUSIC_PLAYER and
     * permission gives PLAYER and then PLAYLIST, which is what stays; ensureNoMediaState can still
     * replace it with NO_MEDIA when no playlist is current.
     */
    fun orientationChanged(orientation: ViewOrientation) {
        this.orientation = orientation

        val musicSource = musicSourceDataSource.getMusicSource()

        // Only the local MUSIC_PLAYER source needs storage permission; other sources skip this
        // check.
        if (musicSource == MusicSource.MUSIC_PLAYER && !hasStoragePermission) {
            emit(stateDirector.resolvePlayerState(Presentation.NO_MEDIA))
            return
        }

        emit(stateDirector.resolvePlayerState(Presentation.PLAYER))

        if (orientation.isLandscape) {
            if (musicSource == MusicSource.MUSIC_PLAYER) {
                emit(stateDirector.resolvePlayerState(Presentation.PLAYLIST))
            } else {
                emit(stateDirector.resolvePlayerState(Presentation.SOURCE))
            }
        }

        ensureNoMediaState()
    }

    /**
     * If the add-track popup config allows it, showOnce sends the onboarding dialog and then
     * increments that popup's shown count.
     */
    private fun emitOnboardingIfNeeded() = viewModelScope.launch {
        popupRegistry.fetch("com.weldetro.smartset.popup.id.add_track")
            .onShowSuspend { config ->
                config.showOnce { shownConfig ->
                    emit(DialogRequest.OnboardingAddTrack)
                    popupRegistry.incrementShownTimes(shownConfig.id)
                }
            }
    }

    /**
     * A denial returns early and leaves the pending action unchanged. SELECT_FILES keeps its
     * action because filesPicked reads it when the picker returns.
     */
    fun storageAccessGranted(granted: Boolean) {
        if (!granted) return

        when (pendingPermissionAction) {
            PlayerPermissionAction.PLAY_ALL -> {
                createNewAllMediaPlaylist()
                pendingPermissionAction = PlayerPermissionAction.NONE
            }

            PlayerPermissionAction.SELECT_FILES -> {
                emit(PlayerNavigationRequest.AddTracks)
            }

            else -> Unit
        }
    }

    /**
     * The search hint is hidden while the search view is open, but only during sharing.
     */
    fun searchViewShown() {
        if (sharingActive) {
            updateHintVisibility(visible = false)
        }
    }

    fun searchViewClosed() {
        if (sharingActive) {
            updateHintVisibility(visible = true)
        }
    }

    /**
     * The action is stored before the permission request goes out, so storageAccessGranted can
     * read it when the result comes back.
     */
    fun permissionRequested(action: PlayerPermissionAction) = viewModelScope.launch {
        pendingPermissionAction = action
        emit(PlayerNavigationRequest.RequestPermission)
    }

    /**
     * Runs on Dispatchers.IO. PLAY_ALL replaces the current playlist with the picked files,
     * SELECT_FILES appends to it, and any other action keeps the files and asks the user which to
     * do.
     */
    fun filesPicked(filesUris: List<String>) = viewModelScope.launch(Dispatchers.IO) {
        when (pendingPermissionAction) {
            PlayerPermissionAction.PLAY_ALL -> {
                createNewPlaylist(filesUris)
                updatePlayerState()
                emitOnboardingIfNeeded()
            }

            PlayerPermissionAction.SELECT_FILES -> {
                // join waits for the tracks to be stored, so updatePlayerState resolves after the
                // playlist has changed.
                addToCurrentPlaylist(filesUris).join()
                updatePlayerState()
                emitOnboardingIfNeeded()
            }

            else -> {
                pendingPickedFiles = filesUris
                emitCreationConfirmation(filesUris)
            }
        }
        // This runs after every branch, so a later pick with no new request takes the
        // confirmation-dialog path.
        pendingPermissionAction = PlayerPermissionAction.NONE
    }

    /**
     * DialogRequest.None tells the collector that the current dialog has been handled.
     */
    fun onDialogSeen() = emit(DialogRequest.None)

    /**
     * Does nothing when no files are pending; otherwise it appends them and re-resolves the
     * current presentation.
     */
    fun addToCurrentPlaylist() =
        viewModelScope.launch(Dispatchers.IO) {
            pendingPickedFiles?.let {
                addToCurrentPlaylist(it).join()
                updateCurrent()
                pendingPickedFiles = null
            }
        }

    /**
     * Same flow as addToCurrentPlaylist(), but the pending files replace the current playlist.
     */
    fun createNewPlaylist() =
        viewModelScope.launch(Dispatchers.IO) {
            pendingPickedFiles?.let {
                createNewPlaylist(it)
                updateCurrent()
                pendingPickedFiles = null
            }
        }

    /**
     * Returns a Job, which a caller joins to wait for the tracks to be stored. With no current
     * playlist (-1L) the files start a new playlist instead.
     */
    private suspend fun addToCurrentPlaylist(filesUris: List<String>) =
        viewModelScope.launch(Dispatchers.IO) {
            val currentPlaylistId = preferences.currentPlaylistId
            if (currentPlaylistId == -1L) {
                createNewPlaylist(filesUris)
                return@launch
            }

            // Files whose extraction fails produce an empty list, which is still passed to
            // addAudioTracks.
            val tracks = extractTracks(filesUris)
            musicPlaylistRepository.addAudioTracks(currentPlaylistId, tracks)
        }

    /**
     * Tracks are extracted before the current playlist is deleted. The stored current id changes
     * only when creation returns Result.Success.
     */
    private suspend fun createNewPlaylist(filesUris: List<String>) {
        val tracks = extractTracks(filesUris)
        musicPlaylistRepository.deleteCurrentPlaylist()

        val playlist = emptyNonSyncablePlaylist()
        val result = musicPlaylistRepository.createPlaylist(playlist, tracks)
        if (result is Result.Success) {
            preferences.currentPlaylistId = result.data.id
        }
    }

    /**
     * In landscape the playlist is shown beside the player, so PLAYLIST is chosen there instead of
     * PLAYER.
     */
    private fun updatePlayerState() {
        val presentation = if (orientation.isLandscape) Presentation.PLAYLIST else Presentation.PLAYER
        emit(stateDirector.resolvePlayerState(presentation))
    }

    /**
     * Builds a syncable playlist from the media store using a default selection. The presentation
     * and the onboarding check run whether or not creation succeeded.
     */
    private fun createNewAllMediaPlaylist() =
        viewModelScope.launch(Dispatchers.IO) {
            val result = musicPlaylistRepository.createMediaStorePlaylist(
                emptySyncablePlaylist(), AudioTrackSelectionParam()
            )

            if (result is Result.Success) {
                preferences.currentPlaylistId = result.data.id
            }

            val presentation = if (orientation.isLandscape) Presentation.PLAYLIST else Presentation.PLAYER
            emit(stateDirector.resolvePlayerState(presentation))
            emitOnboardingIfNeeded()
        }

    /**
     * Any non-success result collapses to an empty list instead of being reported.
     */
    private suspend fun extractTracks(filesUris: List<String>): List<AudioTrack> {
        val result = musicPlaylistRepository.extractTracks(filesUris)
        return if (result is Result.Success) {
            result.data
        } else {
            emptyList()
        }
    }

    /**
     * Both timestamps use the current time; the syncable variant below differs only in syncable =
     * true.
     */
    private fun emptyNonSyncablePlaylist() = Playlist(
        title = "",
        artwork = "",
        syncable = false,
        dateAdded = Date(),
        dateModified = Date()
    )

    private fun emptySyncablePlaylist() = Playlist(
        title = "",
        artwork = "",
        syncable = true,
        dateAdded = Date(),
        dateModified = Date()
    )

    /**
     * Applies only to MUSIC_PLAYER. It emits NO_MEDIA when permission is missing or no playlist is
     * current; otherwise the screen state is left as it is.
     */
    private fun ensureNoMediaState() {
        if (musicSourceDataSource.getMusicSource() != MusicSource.MUSIC_PLAYER) {
            return
        }

        // -1 means there is no current playlist
        val hasTracks = preferences.currentPlaylistId != -1L
        if (
            !hasStoragePermission || !hasTracks
        ) {
            emit(stateDirector.resolvePlayerState(Presentation.NO_MEDIA))
        }
    }

    /**
     * updateCurrent re-resolves the existing presentation for the new source. Portrait is then
     * forced back to PLAYER, and the NO_MEDIA check runs last so it can override both.
     */
    private fun musicSourceChanged(source: MusicSource) {
        this.musicSource = source
        updateCurrent()
        if (orientation == ViewOrientation.Portrait) {
            emit(stateDirector.resolvePlayerState(Presentation.PLAYER))
        }
        ensureNoMediaState()
    }

    private fun updateHintVisibility(visible: Boolean) {
        _viewState.update { currentState ->
            currentState.copy(searchHintVisible = visible)
        }
    }

    /**
     * Example: incoming true and outgoing false give a visible hint, stored flags (true, false)
     * and disabled child lists. When neither is active, the hint is hidden and lists are enabled,
     * but the stored flags are cleared only if A2DP sharing is possible; otherwise they keep their
     * previous values. updateCurrent then re-resolves the screen with the new configuration.
     */
    private fun handleSharingStates(ableToShareA2DP: Boolean) {
        val visible: Boolean
        val enabled: Boolean

        if (isIncomingSharingActive() || isOutGoingSharingActive()) {
            visible = true
            incomingSharingActive = isIncomingSharingActive()
            outgoingSharingActive = isOutGoingSharingActive()
            enabled = !isIncomingSharingActive()
        } else {
            visible = false
            enabled = true
            if (ableToShareA2DP) {
                incomingSharingActive = false
                outgoingSharingActive = false
            }
        }
        _viewState.update { currentState ->
            currentState.copy(
                searchHintVisible = visible,
                childListsEnabled = enabled,
            )
        }

        updateCurrent()
    }

    /**
     * Maps the current state back to its presentation, so the same panel is rebuilt for the
     * current orientation and configuration; PlaylistLandscape, for example, becomes PLAYLIST.
     */
    private fun updateCurrent() {
        val presentation = when (viewState.value.screenState) {
            is NoMediaLandscape, is NoMediaPortrait -> Presentation.NO_MEDIA
            is PlayerLandscape, is PlayerPortrait -> Presentation.PLAYER
            is PlaylistLandscape, is PlaylistPortrait -> Presentation.PLAYLIST
            is SourceLandscape, is SourcePortrait -> Presentation.SOURCE
        }

        emit(stateDirector.resolvePlayerState(presentation))
    }

    /**
     * Reads the live flag from Device each time rather than the stored snapshot.
     */
    private fun isIncomingSharingActive(): Boolean {
        return Device.stateService.musicService.incomingSharing
    }

    private fun isOutGoingSharingActive(): Boolean {
        return Device.stateService.musicService.outgoingSharing
    }

    /**
     * The message and the positive button text are both chosen from filesUris.size, so one file
     * and several files get different wording.
     */
    private fun emitCreationConfirmation(filesUris: List<String>) {
        val message = resolvePlural(
            count = filesUris.size,
            singular = DialogMessage.CONTENT_CREATION_SINGULAR,
            plural = DialogMessage.CONTENT_CREATION_PLURAL
        )
        val positiveText = resolvePlural(
            count = filesUris.size,
            singular = DialogButtonText.CREATION_CONFIRMATION_POSITIVE_SINGULAR,
            plural = DialogButtonText.CREATION_CONFIRMATION_POSITIVE_PLURAL
        )

        emit(DialogRequest.ConfirmCreation(message, positiveText))
    }

    /**
     * Launched because send suspends on the rendezvous channel until the request is collected.
     */
    private fun emit(request: PlayerNavigationRequest) = viewModelScope.launch {
        _navigationRequest.send(request)
    }

    /**
     * update replaces the state atomically and copies the other fields, so emits from the IO
     * dispatcher and the main thread do not drop the hint or list flags.
     */
    private fun emit(state: PlayerState) {
        _viewState.update { it.copy(screenState = state) }
    }

    private fun emit(request: DialogRequest) = viewModelScope.launch {
        _dialogRequest.send(request)
    }

    /**
     * The defaults are the portrait player, a hidden search hint and enabled child lists, the
     * screen's state before any emission.
     */
    data class MusicUiState(
        val screenState: PlayerState = PlayerPortrait.Default,
        val searchHintVisible: Boolean = false,
        val childListsEnabled: Boolean = true,
    )
}
