/*
 * Drives the quick-access music panel. It holds one MusicSourcesListener, built by
 * MusicSourceFabric for the currently selected source, and receives that listener's callbacks
 * through MusicServiceListener. Most callbacks reach the view only while no incoming (passenger)
 * sharing is active. subscribeToUpdates starts the source-change flow, playlist updates and
 * paid-feature observation. The music, headset-config and intercom observers are added only in
 * instantiateMusicService, after musicService is assigned. When the music-player source lacks
 * storage permission or a saved playlist, user actions are redirected to the music screen and the
 * player view is disabled. Sharing, play/pause and FM switching are sent to the headset as queued
 * operations.
 */
package com.weldetro.smartset.mvp.quick_access.audio.music

import android.app.Activity
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.MusicService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.music.preferences.CurrentPlaylistPreferences
import com.weldetro.smartset.domain.datasource.music.source.MusicSourceDataSource
import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam
import com.weldetro.smartset.domain.repository.music.playlist.MusicPlaylistRepository
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.IMusicView
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.operations.data_collection.events.SetMusicChangeTrackByApp
import com.weldetro.smartset.operations.data_collection.events.SetMusicOffByApp
import com.weldetro.smartset.operations.data_collection.events.SetMusicOnByApp
import com.weldetro.smartset.operations.fm.FMA2DPSwitchToogleOperation
import com.weldetro.smartset.operations.music.MusicSharingToggleOperation
import com.weldetro.smartset.services.AudioRequest
import com.weldetro.smartset.services.MusicSourceFabric
import com.weldetro.smartset.services.MusicSourcesListener
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.PermissionType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


class MusicPresenter(
    private val musicSourceDataSource: MusicSourceDataSource,
    private val playlistRepository: MusicPlaylistRepository,
    private val permissionManager: PermissionManager,
    private val preferences: CurrentPlaylistPreferences
) :
    BasePresenter<IMusicView>(), MusicServiceListener {

    /**
     * When false, the play button stays unchanged on state updates. It becomes true when song info
     * arrives or the source changes, and false when the music-player playlist is missing or empty.
     */
    private var isEnabledPlayer = false
    private var musicService: MusicSourcesListener? = null

    private val musicServiceObserver = Observer<MusicService?> {
        handleAllSharingState()
        handleMusicStates()
    }

    /**
     * -1L is the stored value for "no current playlist".
     */
    private val playlistExists: Boolean
        get() = preferences.currentPlaylistId != -1L

    /**
     * This applies only to MUSIC_PLAYER. For example, with the permission granted but a playlist
     * id of -1, it is true, and play, skip and share actions open the music screen instead of
     * acting.
     */
    private val redirectToEmptyMusic: Boolean
        get() {
            val isMusicPlayer = musicSourceDataSource.getMusicSource() == MusicSource.MUSIC_PLAYER
            val permissionsMissing = !permissionsGranted()
            val playlistDoesNotExist = !playlistExists
            return isMusicPlayer && (permissionsMissing || playlistDoesNotExist)
        }

    private val hasMusicSharingFeature: Boolean
        get() = Device.paidFeaturesConfigService.paidFeatures.contains(PaidFeature.MUSIC_SHARING)

    fun isMusicSharingLocked(): Boolean = DeviceSupportUtils.isPacktalkCustom() && !hasMusicSharingFeature

    /**
     * The two let blocks read the same capabilities, and both are skipped when the configs or
     * their capabilities are null.
     */
    private val headsetConfigsObserver = Observer<DeviceConfigsService?> {
        it?.deviceCapabilitiesService?.let { capabilitiesService ->
            view?.enableMusicSharing(capabilitiesService.isMusicSharingSupport)
        }
        it?.deviceCapabilitiesService?.let { capabilitiesService ->
            view?.fmAvailable(capabilitiesService.isFMSupport)
        }
    }

    private val connectedChannelsObserver = Observer<BluetoothIntercomService?> {
        handleAllSharingState()
    }
    private val devicePaidFeaturesObserver = Observer<PaidFeaturesConfigService?> {
        it?.paidFeatures?.let { enableFeatures(it) }
    }

    /**
     * The source flow and the playlist collection run in the presenter's own coroutine scope, not
     * through LiveData. For that reason unsubscribeFromUpdates does not touch them.
     */
    override fun subscribeToUpdates() {
        musicSourceDataSource.observeMusicSourceChanges()
            .onEach { musicSourceChanged(it) }
            .launchIn(this)
        subscribeToPlaylistUpdates()
        Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(devicePaidFeaturesObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.stateService.musicService.musicServiceDataHolder
            .unsubscribeFromLiveData(musicServiceObserver)
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder
            .unsubscribeFromLiveData(connectedChannelsObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder
            .unsubscribeFromLiveData(headsetConfigsObserver)
        Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(devicePaidFeaturesObserver)
    }

    private fun permissionsGranted() =
        permissionManager.hasPermission(PermissionType.READ_EXTERNAL_STORAGE)

    private fun subscribeToMusicUpdates() {
        Device.stateService.musicService.musicServiceDataHolder
            .subscribeToLiveData(musicServiceObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder
            .subscribeToLiveData(headsetConfigsObserver)
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder
            .subscribeToLiveData(connectedChannelsObserver)
    }

    /**
     * The repository is collected on IO, and track handling is switched to Main because it updates
     * the view. Results other than Success are ignored.
     */
    private fun subscribeToPlaylistUpdates() = launch(Dispatchers.IO) {
        playlistRepository.observerPlaylistUpdate().collect { result ->
            if (result is Result.Success) {
                withContext(Dispatchers.Main) { handlePlaylistTracks(result.data.tracks) }
            }
        }
    }

    /**
     * Incoming sharing takes priority and shows only the passenger view. In every other case the
     * outgoing or ability state is shown, followed by the default player and passenger UI.
     */
    private fun handleSharingState(isAbleToShare: Boolean) {
        if (isIncomingSharingActive()) {
            view?.showActiveSharingModeToPassenger()
        } else {
            if (isOutGoingSharingActive()) {
                view?.activeSharingState()
            } else {
                view?.updateSharingModeAbility(isAbleToShare)
            }
            setDefaultSharingState()
        }
    }

    /**
     * The play button follows the headset's music state only when shouldUpdateUI allows it, but
     * the no-media check always runs.
     */
    private fun handleMusicStates() {
        if (shouldUpdateUI()) {
            if (isMusicActive()) {
                musicService?.musicIsStartedDeviceState()
                view?.updatePlayButtonState(PlayButtonState.PLAY)

            } else {
                view?.updatePlayButtonState(PlayButtonState.PAUSE)
            }
        }
        ensureNoMediaViewShown()
    }

    private fun handleAllSharingState() {
        // On a custom device without the paid sharing feature, all sharing UI updates are skipped.
        if (DeviceSupportUtils.isPacktalkCustom() && !hasMusicSharingFeature) return
        handleSharingState(Device.stateService.musicService.isAbleToShareA2DP())
    }

    private fun setDefaultSharingState() {
        view?.updateUIForPlayer(musicSourceDataSource.getMusicSource())
        view?.showDefaultSharingModeToPassenger()
        // The current song info is shown again after the sharing UI changes; nothing is shown when
        // there is no service or no song.
        musicService?.getCurrentSongInfo()?.let { updateSongInfo(it) }
    }

    private fun isOutGoingSharingActive() = Device.stateService.musicService.outgoingSharing

    // While FM is playing, a play/pause press switches the headset from FM to A2DP instead
    private fun isFastSwitchingFromFm(): Boolean {
        val fmPlaying = isFmPlaying()
        if (fmPlaying) {
            Device.putOperationInQueue(FMA2DPSwitchToogleOperation(null))
        }
        return fmPlaying
    }

    fun shouldUpdateUI(): Boolean {
        return !isIncomingSharingActive() && isEnabledPlayer
    }

    /**
     * Any existing service is unbound and stopped before a new one is made. connectMusicService
     * below creates one without releasing the previous one.
     */
    fun initMusicService(activity: Activity) {
        musicService?.unbindAndStopMusicService()
        instantiateMusicService(activity)
    }

    fun connectMusicService(activity: Activity) {
        instantiateMusicService(activity)
    }

    /**
     * This runs on Main. The service is assigned and connected before the observers subscribe, so
     * their callbacks see the new service. The player UI switches to the service's source only
     * when a song is loaded and the user is not a passenger.
     */
    private fun instantiateMusicService(activity: Activity) = launch(Dispatchers.Main) {
        musicService = MusicSourceFabric(
            activity,
            musicSourceDataSource.getMusicSource(),
            this@MusicPresenter
        ).getMusicSource()
        musicService?.connect()
        musicService?.takeIf { !isIncomingSharingActive() && it.getCurrentSongInfo() != null }?.also {
            view?.updateUIForPlayer(it.getCurrentMusicSource())
        }
        subscribeToMusicUpdates()
    }

    fun playPauseMusic() {
        // When FM is playing, the press only switches FM to A2DP and sends no play/pause request.
        if (!isFastSwitchingFromFm()) {
            // While sharing outgoing music that is playing, a press also shows sharing progress,
            // and on CAIP64 it queues a sharing toggle alongside the pause.
            if (isOutGoingSharingActive() &&
                (musicService?.isMusicPlaying() == true)
            ) {
                handleMusicSharingStates()
                if (Device.caipType == CAIPType.CAIP64) {
                    sendOperation(MusicSharingToggleOperation())
                }
            }
            // The event is chosen from the state before the request, so a press while playing
            // records music-off.
            sendEventMusicOnOffByApp(musicService?.isMusicPlaying() == true)
            musicService?.sendMusicRequest(AudioRequest.PLAY_PAUSE)
        }
    }

    fun playNextTrack() {
        navigateToMusicIfEmptyList {
            musicService?.sendMusicRequest(AudioRequest.NEXT)
            sendEventChangeTrackByApp()
        }
    }

    fun playPreviousTrack() {
        navigateToMusicIfEmptyList {
            musicService?.sendMusicRequest(AudioRequest.PREVIOUS)
            sendEventChangeTrackByApp()
        }
    }

    /**
     * The order matters: lock check, then permission request for the local player (skipped for a
     * passenger), then progress. Playback starts only if nothing is playing and no sharing is
     * active, and the sharing toggle is queued last.
     */
    fun toggleMusicSharing() {
        navigateToMusicIfEmptyList {
            if (DeviceSupportUtils.isPacktalkCustom() && !hasMusicSharingFeature) {
                view?.showUnlockFeatureDialog()
                return@navigateToMusicIfEmptyList
            }
            if (!permissionsGranted() &&
                musicSourceDataSource.getMusicSource() == MusicSource.MUSIC_PLAYER &&
                !isIncomingSharingActive()
            ) {
                musicService?.requestPermissionForMusicPlayer()
                return@navigateToMusicIfEmptyList
            }
            handleMusicSharingStates()
            // isMusicPlaying() == false is false when musicService is null, so no play request is
            // sent without a service.
            if (musicService?.isMusicPlaying() == false && !isSharingAnyActive()) {
                musicService?.sendMusicRequest(AudioRequest.PLAY_PAUSE)
            }
            Device.putOperationInQueue(MusicSharingToggleOperation())
        }
    }

    fun getCurrentMusicSource() = musicSourceDataSource.getMusicSource()

    private fun handleMusicSharingStates() {
        // A passenger sees stop-progress. The sharer's progress flag is true when outgoing sharing
        // is about to start.
        if (isIncomingSharingActive()) {
            view?.showMusicStopPSNGRSharingProgress()
        } else {
            view?.showMusicSharingProgress(!isOutGoingSharingActive())
        }
    }

    private fun enableFeatures(paidFeatures: List<PaidFeature>) {
        // The lock is computed from the list just received, while handleAllSharingState reads the
        // features stored on Device.
        val lockSharing = DeviceSupportUtils.isPacktalkCustom() && !paidFeatures.contains(PaidFeature.MUSIC_SHARING)
        handleAllSharingState()
        view?.lockMusicSharing(lockSharing)
    }

    fun unBindMusicService() {
        musicService?.unbindMusicService()
    }

    fun isMusicActive(): Boolean {
        return musicService?.isMusicPlaying() == true
    }

    fun unregisterMusicService() {
        musicService?.unregisterServiceBroadcast()
    }

    fun seekToCurrentPosition(seekPos: Long) {
        if (musicService == null) return
        musicService?.seekTo(seekPos)
    }

    /**
     * This returns 0 both when there is no service and when it reports no duration.
     */
    fun getCurrentDuration(): Long {
        if (musicService == null) {
            return 0
        }
        return musicService?.getCurrentSongDuration() ?: 0
    }

    fun getLastSongPosition(): Long? {
        return musicService?.getLastSongDuration()
    }

    fun getCurrentSongInfo(): AudioTrack? {
        return musicService?.getCurrentSongInfo()
    }

    fun playTrack(track: AudioTrack) {
        handlePlaylistDataCollectionEvents(track)
        musicService?.playSong(track)
    }

    /**
     * Tapping the track that is already current counts as play/pause and sends an on or off event
     * based on the playing state. Any other track counts as a track change.
     */
    private fun handlePlaylistDataCollectionEvents(track: AudioTrack) {
        if (musicService?.getCurrentSongInfo() == track) {
            val isMusicPlaying = musicService?.isMusicPlaying() == true
            sendEventMusicOnOffByApp(isMusicPlaying)
        } else {
            sendEventChangeTrackByApp()
        }
    }

    fun setTracks(tracks: List<AudioTrack>) {
        // The lists are compared with ==, so an equal playlist is not pushed to the service again.
        if (musicService?.getSongsPlaylist() == tracks) return
        musicService?.setTracks(tracks)
    }

    fun isSharingAnyActive() = isOutGoingSharingActive() || isIncomingSharingActive()

    fun isIncomingSharingActive() = Device.stateService.musicService.incomingSharing

    fun onSpotifyActivityAuthenticationResult(resultCode: Int, intent: Intent?) {
        musicService?.onSpotifyActivityAuthenticationResult(resultCode, intent)
    }

    fun tryConnectionAgain() {
        musicService?.trySpotifyConnectionAgain()
    }

    fun loginToSpotify() {
        musicService?.logInToSpotify()
    }

    /**
     * Each safe call falls back to false, so a missing state or FM service reads as not playing.
     */
    fun isFmPlaying(): Boolean {
        return Device.stateService?.fmService?.isFMPlayingEveryMode ?: false
    }

    /**
     * On custom devices, sharing also needs the paid MUSIC_SHARING feature. On other devices the
     * A2DP ability alone decides.
     */
    fun isDeviceISAbleToShare() =
        if (DeviceSupportUtils.isPacktalkCustom())
            Device.stateService?.musicService?.isAbleToShareA2DP() == true
                    && hasMusicSharingFeature
        else
            Device.stateService?.musicService?.isAbleToShareA2DP() == true

    override fun updatePlayButtonState(state: PlayButtonState) {
        if (!isIncomingSharingActive()) {
            view?.updatePlayButtonState(state)
        }
        // The no-media check runs even when a passenger's button update is suppressed.
        ensureNoMediaViewShown()
    }

    /**
     * Song info enables the player view and sets isEnabledPlayer, which lets later state updates
     * change the play button.
     */
    override fun updateSongInfo(track: AudioTrack) {
        if (!isIncomingSharingActive()) {
            view?.enablePlayerView()
            isEnabledPlayer = true
            view?.updateSongInfo(track)
        }
    }

    fun setEnablePlayer(isEnabledPlayer: Boolean) {
        this.isEnabledPlayer = isEnabledPlayer
    }

    override fun updateCoverImage(bitmap: Bitmap) {
        if (!isIncomingSharingActive()) {
            view?.updateSongCoverImage(bitmap)
        }
    }

    override fun updateProgressDurationInfo(position: Long) {
        if (!isIncomingSharingActive()) {
            view?.updateProgressDurationInfo(position)
        }
    }

    override fun accessToMusicPlayerGranted() {
        if (!isIncomingSharingActive()) {
            view?.accessToMusicPlayerGranted()
        }
    }

    override fun accessToMusicPlayerDenied() {
        view?.accessToMusicPlayerDenied()
    }

    override fun cantStartOtherPlayer() {
        view?.showCantStartOtherPlayerDialog()
    }

    override fun connectToSpotify(show: Boolean) {
        invokeOnAttachedView { view?.showSpotifyConnectionProgressDialog(show) }
    }

    override fun couldNotFindSpotifyApp() {
        invokeOnAttachedView { view?.showDialogCouldNotFindSpotifyApp() }
    }

    override fun userIsNotLoggedIn() {
        invokeOnAttachedView { view?.showDialogThatUserIsNotLoggedInSpotify() }
    }

    override fun userIsOffline() {
        invokeOnAttachedView { view?.showDialogWhenUserIsOffline() }
    }

    override fun notSupportedSpotifyVersion() {
        invokeOnAttachedView { view?.showDialogWhenUserHasUnsupportedSpotifyVersion() }
    }

    override fun undefinedConnectionError() {
        invokeOnAttachedView { view?.showUndefinedSpotifyErrorDialog() }
    }

    override fun checkIfUserCanSeek(canSeek: Boolean) {
        view?.disableSeekBarIfUserCannotSeek(canSeek)
    }

    override fun updateUserCantSkipNext() {
        view?.disableSkipNextTrackButtonIfUserCannotSkip()
    }

    override fun updateUserCantSkipPrev() {
        view?.disableSkipPrevTrackButtonIfUserCannotSkip()
    }

    /**
     * When the source connects, the player UI is refreshed, the playlist is fetched (only for the
     * app's own player), and the current song is shown if one is loaded.
     */
    override fun musicSourceConnected() {
        view?.updateUIForPlayer(musicSourceDataSource.getMusicSource())
        fetchPlaylist()
        musicService?.getCurrentSongInfo()?.let {
            updateSongInfo(it)
        }
    }

    private fun musicSourceChanged(source: MusicSource) {
        // Only a source that differs from the one the current service reports updates the view.
        // The service itself is not rebuilt here.
        if (musicService?.getCurrentMusicSource() != source) {
            view?.updateMusicSource()
            isEnabledPlayer = true
            handleAllSharingState()
        }
    }

    private fun fetchPlaylist() = launch(Dispatchers.IO) {
        // The fully qualified MusicService is the app's own player service, not the device
        // MusicService imported above. Any other source has no playlist to fetch.
        if (musicService !is com.weldetro.smartset.services.MusicService) return@launch
        val param = AudioTrackSelectionParam()
        when (val result = playlistRepository.getCurrentPlaylist(param)) {
            is Result.Failure -> withContext(Dispatchers.Main) { ensureNoMediaViewShown() }
            is Result.Success -> withContext(Dispatchers.Main) { handlePlaylistTracks(result.data.tracks) }
            else -> {}
        }
    }

    fun handlePlaylistTracks(tracks: List<AudioTrack>) {
        musicService?.setTracks(tracks)
        // An empty playlist for the local player stops the service and disables the player. For
        // other sources, an empty list still refreshes the current song.
        if (tracks.isEmpty() && musicSourceDataSource.getMusicSource() == MusicSource.MUSIC_PLAYER) {
            musicService?.stopMusicService()
            isEnabledPlayer = false
            view?.disablePlayerView()
        } else {
            musicService?.getCurrentSongInfo()?.let { updateSongInfo(it) }
        }
    }

    private fun navigateToMusicIfEmptyList(block: () -> Unit) {
        if (redirectToEmptyMusic) {
            view?.navigateToMusic()
        } else {
            block.invoke()
        }
    }

    fun ensureNoMediaViewShown() {
        // This uses the same condition as redirectToEmptyMusic: only the local player is disabled,
        // when the permission or the playlist is missing.
        if (musicSourceDataSource.getMusicSource() != MusicSource.MUSIC_PLAYER) return
        if (!permissionsGranted() || !playlistExists) {
            isEnabledPlayer = false
            view?.disablePlayerView()
        }
    }

    /**
     * The bind and unbind calls are passed to the view, which holds the Android context that
     * services bind through.
     */
    override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int) {
        view?.bindService(intent, connection, flags)
    }

    override fun unbindService(connection: ServiceConnection) {
        view?.unbindService(connection)
    }

    fun loadPlaylist() {
        fetchPlaylist()
    }

    fun playClicked() {
        navigateToMusicIfEmptyList { playPauseMusic() }
    }

    fun musicShareClicked() {
        // The lock check comes before the empty-music redirect here, so a locked custom device
        // shows the unlock dialog even with no playlist.
        if (DeviceSupportUtils.isPacktalkCustom() && !hasMusicSharingFeature) {
            view?.showUnlockFeatureDialog()
        } else if (redirectToEmptyMusic) {
            view?.navigateToMusic()
        } else {
            toggleMusicSharing()
        }
    }

    private fun sendEventChangeTrackByApp() {
        if (DeviceSupportUtils.isSupportsDataCollection()) {
            sendOperation(SetMusicChangeTrackByApp())
        }
    }

    private fun sendEventMusicOnOffByApp(isMusicPlaying: Boolean) {
        if (DeviceSupportUtils.isSupportsDataCollection()) {
            // The event reflects the state before the toggle: true means the press will stop
            // playback.
            val operation = if (isMusicPlaying) SetMusicOffByApp() else SetMusicOnByApp()
            sendOperation(operation)
        }
    }

    /**
     * This returns null when no service exists.
     */
    fun unbindMusicListener(): Unit? = musicService?.unbindListener()
}
