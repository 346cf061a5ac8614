/*
 * Backs the voice-recording list: it picks which screen to show, loads the records playlist and
 * turns rename, share and delete requests into UI events. showOnboardingOrEnsurePermissionsGranted
 * is the entry point. With the required permissions it runs checkRecords, which loads the playlist
 * whose id is stored in preferences; if that load fails, it creates a playlist, stores its id and
 * fetches the tracks. Paid-feature updates from Device.paidFeaturesConfigService are observed from
 * init until onCleared and set isVoiceRecordingLocked, which decides both the button state and
 * what record() does. The private emit overloads send each event from its own coroutine.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.data.mapping.ppf.SubscriptionFeature
import com.weldetro.smartset.data.repository.network.subscription.SubscriptionRepository
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.music.preferences.CurrentPlaylistPreferences
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource
import com.weldetro.smartset.domain.managers.audio.RecorderFilesFactory
import com.weldetro.smartset.domain.managers.files.FilesDataStore
import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.domain.managers.telephony.TelephonyStateListener
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.Playlist
import com.weldetro.smartset.domain.repository.music.playlist.MusicPlaylistRepository
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.analytics.AnalyticsService
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

private const val ALBUM_CARDO_RECORDS = "Records"

class RecordsListViewModel(
    private val preferences: CurrentPlaylistPreferences,
    private val playlistRepository: MusicPlaylistRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val analyticsService: AnalyticsService,
    private val permissionManager: PermissionManager,
    private val filesDataStore: FilesDataStore,
    private val voiceRecordingPreference: VoiceRecordingPreferenceDataSource
) : ViewModel() {

    companion object {
        /**
         * Recording and external-storage read permissions, checked together before checkRecords
         * loads anything and before the button is set to UnLocked.
         */
        val RECORDER_REQUIRED_PERMISSIONS = listOf(PermissionType.RECORDING, PermissionType.READ_EXTERNAL_STORAGE)
    }

    /**
     * Keeps the telephony permission prompt to at most once per ViewModel instance, whether or not
     * the user grants it.
     */
    private var optionalPermissionsAsked = false

    /**
     * Set true at the start of checkRecords and back to false by fetchRecords, openEmptyScreen or
     * permissionDenied.
     */
    private val _progress = MutableStateFlow(false)
    val progress = _progress.asStateFlow()

    /**
     * Both channels here are rendezvous channels: each send waits in its coroutine until a
     * collector takes it, so an event sent while nothing collects arrives later, and it reaches
     * only one collector.
     */
    private val _navigationRequest: Channel<RecordsListNavigation> = Channel()
    val navigationRequest: Flow<RecordsListNavigation> = _navigationRequest.receiveAsFlow()

    private val _dialogRequest: Channel<RecordsListDialogRequest> = Channel()
    val dialogRequest: Flow<RecordsListDialogRequest> = _dialogRequest.receiveAsFlow()

    /**
     * These four shared flows have no replay or buffer: an event emitted while nothing collects is
     * dropped, and emit waits until every current collector has taken it.
     */
    private val _customActionNavigationRequest = MutableSharedFlow<CustomActionNavigation>()
    val customActionNavigationRequest = _customActionNavigationRequest.asSharedFlow()

    private val _noPermissionNavigationRequest = MutableSharedFlow<NoPermissionNavigation>()
    val noPermissionNavigationRequest = _noPermissionNavigationRequest.asSharedFlow()

    private val _dialogNavigation: MutableSharedFlow<DialogNavigation> = MutableSharedFlow()
    val dialogNavigation = _dialogNavigation.asSharedFlow()

    private val _renameDialogNavigation: MutableSharedFlow<RenameDialogNavigation> =
        MutableSharedFlow()
    val renameDialogNavigation = _renameDialogNavigation.asSharedFlow()

    /**
     * A StateFlow exposed as a SharedFlow: a new collector gets the latest state at once, starting
     * from Disabled, and emitting the current state again sends nothing.
     */
    private val _voiceRecordingButtonRequest =
        MutableStateFlow<RecordingButtonState>(RecordingButtonState.Disabled)
    val voiceRecordingButtonRequest = _voiceRecordingButtonRequest.asSharedFlow()

    private val _recordsPlaylist = MutableStateFlow<Playlist?>(null)
    val recordsPlaylist = _recordsPlaylist.asStateFlow()

    /**
     * Held in a field so that onCleared unsubscribes the same instance that init subscribed.
     */
    private val paidFeaturesObserver = Observer<PaidFeaturesConfigService?> { serviceData ->
        onPaidFeaturesUpdated(serviceData)
    }

    /**
     * Starts true, so when isPacktalkCustom() is true the button and record() treat the feature as
     * locked until handleVoiceRecordingAvailability reads the subscription. It is written from an
     * IO coroutine.
     */
    private var isVoiceRecordingLocked = true

    init {
        Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(paidFeaturesObserver)
    }

    override fun onCleared() {
        Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(paidFeaturesObserver)
    }

    private fun isRequiredPermissionsGranted(): Boolean {
        return permissionManager.hasPermissions(RECORDER_REQUIRED_PERMISSIONS)
    }

    fun canRequestPermission(canRequestPermission: Boolean) {
       if (canRequestPermission) {
            emit(NoPermissionNavigation.CanAskPermission)
        } else {
            emit(NoPermissionNavigation.CanNotAskPermission)
        }
    }

    /**
     * Runs on IO and does nothing without the required permissions; progress is not turned on in
     * that case. It syncs, then loads the stored playlist. Success goes to consumeCreatedPlaylist,
     * failure falls back to creating a playlist, and SuccessOutOfData emits nothing and leaves
     * progress as it is.
     */
    private fun checkRecords() = viewModelScope.launch(Dispatchers.IO) {
        if (!isRequiredPermissionsGranted()) return@launch

        _progress.emit(true)
        val recordPlayListId = preferences.recordsPlaylistId

        // Syncing is skipped while the stored id is -1, but the load below still runs with that
        // id.
        if (recordPlayListId != -1L) {
            playlistRepository.syncTracks(recordPlayListId, RecorderFilesFactory.RECORDS_SELECTION)
        }
        when (val result = playlistRepository.getPlayList(recordPlayListId, RecorderFilesFactory.RECORDS_SELECTION)) {
            is Result.Success -> consumeCreatedPlaylist(result.data)
            is Result.Failure -> proceedWithError()
            is Result.SuccessOutOfData -> {}
        }
    }

    /**
     * Reloads the playlist by the stored id and publishes it only on success, so a failure keeps
     * the previous value; progress goes false either way.
     */
    fun fetchRecords() = viewModelScope.launch(Dispatchers.IO) {
        val recordPlayListId = preferences.recordsPlaylistId
        val result = playlistRepository.getPlayList(recordPlayListId, RecorderFilesFactory.RECORDS_SELECTION)
        if (result is Result.Success<Playlist>) {
            _recordsPlaylist.emit(result.data)
        }
        _progress.emit(false)
    }

    /**
     * Reports Error if a file named rename.mp3 exists under path or a loaded track already has
     * rename as its title or display name. For path "/rec" and rename "trip", the file checked is
     * /rec/trip.mp3. With no playlist loaded, only the file is checked.
     */
    fun checkIfRenameFileExists(path: String, rename: String) = viewModelScope.launch(Dispatchers.IO) {
        val isFileExist = filesDataStore.exists("$path/$rename.mp3")
        val isTrackExists = _recordsPlaylist.value?.tracks?.firstOrNull { track ->
            track.title == rename || track.displayName == rename
        } != null
        if (isFileExist || isTrackExists) {
            emit(RenameDialogNavigation.Error)
        } else {
            emit(RenameDialogNavigation.Rename)
        }
    }

    /**
     * Renames the track in the repository with its new .mp3 path, logs the rename, then starts
     * syncTracks in its own coroutine, so this returns before the list is refreshed.
     */
    suspend  fun renameFile(audioTrackId: Long, rename: String, originalName: String, path: String) {
        playlistRepository.renameTrack(audioTrackId, rename, "$path/$rename.mp3")
        sendRenameAnalyticEvent()
        syncTracks()
    }

    fun syncTracks() = viewModelScope.launch(Dispatchers.IO) {
        val recordPlayListId = preferences.recordsPlaylistId
        if (recordPlayListId != -1L) {
            playlistRepository.syncTracks(recordPlayListId, RecorderFilesFactory.RECORDS_SELECTION)
        }
        fetchRecords()
    }

    /**
     * Reached when loading the stored playlist fails: it creates a MediaStore playlist from
     * recordsSyncablePlaylist and consumes it as if it had been loaded; a creation error goes to
     * showError.
     */
    private suspend fun proceedWithError() {
        val playlist = recordsSyncablePlaylist()

        when (val result = playlistRepository.createMediaStorePlaylist(playlist, RecorderFilesFactory.RECORDS_SELECTION)) {
            is Result.Success -> consumeCreatedPlaylist(result.data)
            is Result.Failure -> showError(result.data)
            is Result.SuccessOutOfData -> {}
        }
    }

    /**
     * Stores the id so that later loads, syncs and removals use this playlist. An empty playlist
     * opens the empty screen; otherwise the records screen is shown and fetchRecords publishes the
     * tracks.
     */
    private fun consumeCreatedPlaylist(playlist: Playlist) {
        preferences.recordsPlaylistId = playlist.id
        if (playlist.tracks.isEmpty()) {
            openEmptyScreen()
        } else {
            emit(RecordsListNavigation.RecordsScreen)
            fetchRecords()
        }
    }

    /**
     * Only PermissionError and PersistenceError change the screen; any other error emits nothing
     * and leaves progress as it is.
     */
    private fun showError(error: Error) {
        if (error == Error.PermissionError) {
            permissionDenied()
        } else if (error == Error.PersistenceError) {
            openEmptyScreen()
        }
    }

    private fun recordsSyncablePlaylist(): Playlist {
        return Playlist(0, "Records", "", true, Date(), Date())
    }

    /**
     * The button is set to Disabled without the required permissions. With them, the button is
     * Locked on a Packtalk Custom device until the feature is known to be unlocked.
     */
    private fun ensurePermissionsGranted() {
        if (!isRequiredPermissionsGranted()) {
            permissionDenied()
            emit(RecordingButtonState.Disabled)
        } else {
            // checkRecords runs in its own coroutine, so the button state below is sent without
            // waiting for the records to load.
            checkRecords()
            askOptionalPermissions()
            if (DeviceSupportUtils.isPacktalkCustom() && isVoiceRecordingLocked) {
                emit(RecordingButtonState.Locked)
            } else {
                emit(RecordingButtonState.UnLocked)
            }
        }
    }

    /**
     * A null service or a null feature list changes nothing; otherwise the list reaches
     * enableFeatures through DeviceSupportUtils.onActivatedCustomOrAny.
     */
    private fun onPaidFeaturesUpdated(serviceData: PaidFeaturesConfigService?) {
        serviceData?.paidFeatures?.let {
            DeviceSupportUtils.onActivatedCustomOrAny {
                enableFeatures(it)
            }
        }
    }

    /**
     * An empty feature list locks the button without asking the subscription repository and leaves
     * isVoiceRecordingLocked unchanged.
     */
    private fun enableFeatures(features: List<PaidFeature>) = if (features.isNotEmpty()) {
        handleVoiceRecordingAvailability()
    } else {
        emit(RecordingButtonState.Locked)
    }

    private fun handleVoiceRecordingAvailability() = viewModelScope.launch(Dispatchers.IO) {
        isVoiceRecordingLocked =
            subscriptionRepository.isFeatureLocked(SubscriptionFeature.VOICE_RECORDING)
        // When the feature is unlocked but a required permission is missing, the button state
        // is left unchanged.
        if (isVoiceRecordingLocked) {
            emit(RecordingButtonState.Locked)
        } else if (isRequiredPermissionsGranted()) {
            emit(RecordingButtonState.UnLocked)
        }
    }

    private fun sendRenameAnalyticEvent() {
        analyticsService.sendDeviceEvent("voice_rec_file_rename")
    }

    fun renameAudioTrack(track: AudioTrack) = emit(CustomActionNavigation.Rename(track))

    fun shareAudioTrack(track: AudioTrack) {
        emit(CustomActionNavigation.Share(track))
        analyticsService.sendDeviceEvent("voice_rec_file_share")
    }

    fun deleteAudioTrack(track: AudioTrack) = emit(CustomActionNavigation.Delete(track))

    private fun openEmptyScreen() {
        emit(RecordsListNavigation.EmptyScreen)
        viewModelScope.launch {
            _progress.emit(false)
        }
    }

    fun permissionDenied() {
        emit(RecordsListNavigation.NoPermissionScreen)
        viewModelScope.launch {
            _progress.emit(false)
        }
    }

    fun phonePermissionGranted(granted: Boolean) {
        analyticsService.sendDeviceEvent("voice_rec_phone_permission", granted.toString())
    }

    /**
     * The permissions are not rechecked here; only the device check and the lock flag choose
     * between the unlock dialog and the recording screen.
     */
    fun record() = viewModelScope.launch {
        if (DeviceSupportUtils.isPacktalkCustom() && isVoiceRecordingLocked) {
            emit(RecordsListDialogRequest.UnlockFeature)
        } else {
            emit(RecordsListNavigation.RecordingScreen)
        }
    }

    fun trackClicked(track: AudioTrack) {
        emit(RecordsListNavigation.PlayerView(track))
    }

    /**
     * Deletes the file first and touches the playlist only if that worked. checkRecords then
     * reloads the playlist, which opens the empty screen once the last record is gone. The
     * analytics event is sent whether or not the file was removed.
     */
    suspend fun removeTrack(track: AudioTrack): Boolean {
        val removed = playlistRepository.removeTrackFromFileSystem(track)
        if (removed) {
            val recordPlayListId = preferences.recordsPlaylistId
            playlistRepository.removeTrackFromPlaylist(recordPlayListId, track)
            checkRecords()
        }
        analyticsService.sendDeviceEvent("voice_rec_file_delete")
        return removed
    }

    /**
     * Callers never suspend on these overloads; a channel send waits for a collector, while a
     * shared-flow emit is lost if nothing is collecting.
     */
    private fun emit(navigation: RecordsListNavigation) = viewModelScope.launch {
        _navigationRequest.send(navigation)
    }

    private fun emit(request: RecordsListDialogRequest) = viewModelScope.launch {
        _dialogRequest.send(request)
    }

    private fun emit(navigation: CustomActionNavigation) = viewModelScope.launch {
        _customActionNavigationRequest.emit(navigation)
    }

    private fun emit(navigation: NoPermissionNavigation) = viewModelScope.launch {
        _noPermissionNavigationRequest.emit(navigation)
    }

    private fun emit(navigation: RecordingButtonState) = viewModelScope.launch {
        _voiceRecordingButtonRequest.emit(navigation)
    }

    private fun emit(navigation: RenameDialogNavigation) = viewModelScope.launch {
        _renameDialogNavigation.emit(navigation)
    }

    fun tryToRenameFile(audioTrackId: Long, rename: String, originalName: String) =
        viewModelScope.launch {
            _dialogNavigation.emit(
                DialogNavigation.TryToRenameTrack(
                    audioTrackId,
                    rename,
                    originalName
                )
            )
        }

    /**
     * Asks only when the telephony permissions are missing and no prompt has been made yet; the
     * flag is set right after the request is launched, so a denial is not asked again.
     */
    private fun askOptionalPermissions() {
        if (!optionalPermissionsAsked
            && !permissionManager.hasPermissions(TelephonyStateListener.REQUIRED_PERMISSIONS)
        ) {
            emit(NoPermissionNavigation.AskPermissions(TelephonyStateListener.REQUIRED_PERMISSIONS))
            optionalPermissionsAsked = true
        }
    }

    /**
     * Onboarding takes priority while the preference says it should be shown; otherwise
     * ensurePermissionsGranted decides the screen and the button state.
     */
    fun showOnboardingOrEnsurePermissionsGranted() {
        if (voiceRecordingPreference.isOnBoardingShouldBeShown()) {
            showOnboarding()
        } else {
            ensurePermissionsGranted()
        }
    }

    fun showOnboarding() = emit(RecordsListNavigation.OnBoarding)
}
