/*
 * Owns at most one active music connection, built by `MusicSourceFabric` for a given source, and
 * acts as that connection's callback target. `activateMusicSource` reconnects to the saved source,
 * while `changeMusicSource` stops the old connection, connects the new one and saves the choice.
 * Spotify problems reported by the connection become dialogs on the attached view. Playback
 * updates are ignored here. Calls such as Spotify login or retry do nothing until a connection
 * exists.
 */
package com.weldetro.smartset.mvp.music.music_source

import android.app.Activity
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.domain.datasource.music.source.MusicSourceDataSource
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.services.MusicSourceFabric
import com.weldetro.smartset.services.MusicSourcesListener

class MusicSourcePresenter(
    private val musicSourceDataSource: MusicSourceDataSource
) : BasePresenter<IMusicSourceView>(), MusicServiceListener {

    /**
     * Replaced on every activate or change; null until the first of these calls.
     */
    private var musicService: MusicSourcesListener? = null
    /**
     * Remembers a "Spotify not found" report that arrived while no view was attached, so that it
     * can be shown once on the next attach.
     */
    private var spotifyNotFoundPending = false

    override fun attachView(v: IMusicSourceView) {
        super.attachView(v)
        if (spotifyNotFoundPending) {
            spotifyNotFoundPending = false
            view?.showDialogCouldNotFindSpotifyApp()
        }
    }

    /**
     * Returns the saved source so the caller can mark it in the list.
     */
    fun activateMusicSource(context: Activity): MusicSource {
        val currentMusicSource = musicSourceDataSource.getMusicSource()
        // The previous instance is released without pausing, as the source itself is unchanged.
        musicService?.unbindMusicService()
        // The old instance's broadcast registration is also dropped before a new one is built, so
        // two instances never listen at the same time.
        musicService?.unregisterServiceBroadcast()
        musicService = MusicSourceFabric(context, currentMusicSource, this).getMusicSource()
        musicService?.connect()
        return currentMusicSource
    }

    fun unbindMusicListener() = musicService?.unbindListener()

    fun changeMusicSource(musicSource: MusicSource, activity: Activity) {
        // Unlike `activateMusicSource`, playback of the old source is stopped because the source
        // really changes.
        musicService?.unbindAndStopMusicService()
        musicService = MusicSourceFabric(activity, musicSource, this).getMusicSource()
        musicService?.connect()
        // Saved right away; `musicSourceConnected` saves again with whatever source the connection
        // reports.
        musicSourceDataSource.setMusicSource(musicSource)
    }

    fun trySpotifyConnectionAgain() {
        musicService?.trySpotifyConnectionAgain()
    }

    fun loginToSpotify() {
        musicService?.logInToSpotify()
    }

    /**
     * `MUSIC_PLAYER` is the fallback source.
     */
    fun chooseDefaultMusicSource(activity: Activity) =
        changeMusicSource(MusicSource.MUSIC_PLAYER, activity)

    override fun connectToSpotify(userIsTrying: Boolean) {
        view?.showSpotifyDialog(userIsTrying)
    }

    override fun couldNotFindSpotifyApp() {
        view?.showDialogCouldNotFindSpotifyApp()
        // Checked after the call: when no view is attached the dialog call does nothing, so the
        // flag keeps the message for `attachView`.
        if (view == null) spotifyNotFoundPending = true
    }

    override fun userIsNotLoggedIn() {
        view?.showDialogIfUserIsNotLoggedIn()
    }

    override fun userIsOffline() {
        view?.showDialogWhenUserIsOffline()
    }

    override fun notSupportedSpotifyVersion() {
        view?.showDialogWhenUserHasUnsuportedSpotifyVersion()
    }

    override fun undefinedConnectionError() {
        view?.showUndefinedSpotifyErrorDialog()
    }

    /**
     * These playback and permission callbacks are not needed on this screen and are ignored.
     */
    override fun accessToMusicPlayerDenied() = Unit

    override fun cantStartOtherPlayer() = Unit

    override fun accessToMusicPlayerGranted() = Unit

    override fun updateSongInfo(track: AudioTrack) = Unit

    override fun updateUserCantSkipNext() = Unit

    override fun updateUserCantSkipPrev() = Unit

    override fun updateCoverImage(cover: Bitmap) = Unit

    override fun updatePlayButtonState(state: PlayButtonState) = Unit

    override fun updateProgressDurationInfo(maxDuration: Long) = Unit

    override fun checkIfUserCanSeek(seek: Boolean) = Unit

    override fun subscribeToUpdates() = Unit

    override fun unsubscribeFromUpdates() = Unit

    override fun musicSourceConnected() {
        // Stops quietly when there is no connection or it reports no source.
        val currentMusicSource = musicService?.getCurrentMusicSource() ?: return
        musicSourceDataSource.setMusicSource(currentMusicSource)
        view?.updateUIWithLastSavedMusicSource(currentMusicSource)
    }

    /**
     * Service binding goes through the attached view; with no view, the request is dropped.
     */
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int) {
        view?.bindService(service, conn, flags)
    }

    override fun unbindService(conn: ServiceConnection) {
        view?.unbindService(conn)
    }

    /**
     * Passes the Spotify login activity result to the active connection, if one exists.
     */
    fun onSpotifyAuthenticationResult(resultCode: Int, data: Intent?) {
        musicService?.onSpotifyActivityAuthenticationResult(resultCode, data)
    }
}
