/*
 * Connects the app's music controls to the Spotify app through the Spotify App Remote SDK and
 * passes Spotify's playback state back to a MusicServiceListener. Every connection path goes
 * through makeConnectionWithSpotify, which refuses to start a second attempt while one is pending
 * or already connected. On success it subscribes to player state, and each event refreshes the
 * playing flag, the position, seek ability, the play button, the track info and a local progress
 * loop. Between events, a Handler loop adds 200 ms to the stored position every 200 ms so the
 * progress display keeps moving, and the next real event overwrites it. Every listener call is
 * null-safe, so unbindListener silences all callbacks.
 */
package com.weldetro.smartset.services

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.util.Log
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.utils.remote_config.RemoteConfiguration
import com.spotify.android.appremote.api.ConnectionParams
import com.spotify.android.appremote.api.Connector
import com.spotify.android.appremote.api.SpotifyAppRemote
import com.spotify.android.appremote.api.error.CouldNotFindSpotifyApp
import com.spotify.android.appremote.api.error.NotLoggedInException
import com.spotify.android.appremote.api.error.OfflineModeException
import com.spotify.android.appremote.api.error.UnsupportedFeatureVersionException
import com.spotify.android.appremote.api.error.UserNotAuthorizedException
import com.spotify.protocol.types.Image
import com.spotify.protocol.types.PlayerState
import com.spotify.protocol.types.Track
import com.spotify.sdk.android.auth.AuthorizationClient
import com.spotify.sdk.android.auth.AuthorizationRequest
import com.spotify.sdk.android.auth.AuthorizationResponse
import java.util.Date

/**
 * Request code passed to the Spotify login activity, used to identify its result when it returns
 * to the activity.
 */
private const val REQUEST_CODE = 1337
/**
 * Tick period of the progress loop in milliseconds. It is also the amount added to
 * playBackPosition on each tick, so five ticks advance the position by 1000 ms.
 */
private const val LOOP_DURATION = 200

class SpotifyMusicPlayerService(
    private val activity: Activity?,
    private var listener: MusicServiceListener?
) : MusicSourcesListener {

    /**
     * Last track reported to the listener, or null before the first player event. Each incoming
     * track is compared against it so that unchanged tracks do not trigger a new info and image
     * update.
     */
    private var currentTrack: AudioTrack? = null
    /**
     * Stays null until onConnected. Every player call goes through a safe call, so commands do
     * nothing before the first successful connection.
     */
    private var mSpotifyAppRemote: SpotifyAppRemote? = null
    private var connectionParams: ConnectionParams? = null
    private var isSpotifyPlaying: Boolean = false
    /**
     * Position in milliseconds. It is set from each player event and by seekTo, and advanced by
     * progressRunnable between events.
     */
    private var playBackPosition: Long = 0
    /**
     * True only while an SDK connect call is pending. Both the success and failure callbacks reset
     * it.
     */
    private var isConnecting: Boolean = false

    /**
     * A no-argument Handler binds to the looper of the thread that creates this object, so
     * construction needs a looper thread. progressRunnable runs on that same thread.
     */
    private val mHandler = Handler()
    /**
     * Reschedules itself on every run. It stops only when pauseStateForSongProgress removes it.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            playBackPosition += LOOP_DURATION
            listener?.updateProgressDurationInfo(playBackPosition)
            mHandler.postDelayed(this, LOOP_DURATION.toLong())
        }
    }

    /*
        @brief
            Connects to the spotify remote api,
            connection failures (e.g. app not installed) are reported to the listener
     */
    override fun connect() {
        makeConnectionWithSpotify()
    }

    private fun makeConnectionWithSpotify() {
        // Guards against parallel attempts, for example connect followed quickly by
        // trySpotifyConnectionAgain.
        if (isConnecting || mSpotifyAppRemote?.isConnected == true) return
        isConnecting = true
        // True tells the listener that a connection is in progress. False is sent on failure and
        // again in connected().
        listener?.connectToSpotify(true)
        // Client id and redirect URI come from remote configuration and are null when activity is
        // null. showAuthView(true) lets the SDK show its own authorization view when needed.
        connectionParams =
            ConnectionParams.Builder(activity?.let { RemoteConfiguration.spotifyConfig.getSpotifyClientId(it) })
                .setRedirectUri(activity?.let { RemoteConfiguration.spotifyConfig.getSpotifyRedirectUri(it) })
                .showAuthView(true)
                .build()

        SpotifyAppRemote.connect(activity, connectionParams, object : Connector.ConnectionListener {
            override fun onConnected(spotifyAppRemote: SpotifyAppRemote) {
                isConnecting = false
                mSpotifyAppRemote = spotifyAppRemote
                connected()
            }

            override fun onFailure(throwable: Throwable) {
                isConnecting = false
                listener?.connectToSpotify(false)
                Log.e("SpotifyService", throwable.message, throwable)

                // Maps each SDK error to a listener callback. NotLoggedInException and
                // UserNotAuthorizedException share the userIsNotLoggedIn callback, and any
                // unlisted error goes to undefinedConnectionError.
                if (throwable is CouldNotFindSpotifyApp) {
                    listener?.couldNotFindSpotifyApp()
                } else if (throwable is NotLoggedInException || throwable is UserNotAuthorizedException) {
                    listener?.userIsNotLoggedIn()
                } else if (throwable is OfflineModeException) {
                    listener?.userIsOffline()
                } else if (throwable is UnsupportedFeatureVersionException) {
                    listener?.notSupportedSpotifyVersion()
                } else {
                    listener?.undefinedConnectionError()
                }
            }
        })
    }

    private fun openLoginSpotifyActivity() {
        AuthorizationClient.openLoginActivity(activity, REQUEST_CODE, getAuthenticationRequest())
    }

    /**
     * Requests an access token with only the "streaming" scope. setShowDialog(false) avoids
     * forcing the consent dialog for a user who is already authorized.
     */
    private fun getAuthenticationRequest(): AuthorizationRequest {
        return AuthorizationRequest.Builder(
            activity?.let { RemoteConfiguration.spotifyConfig.getSpotifyClientId(it) },
            AuthorizationResponse.Type.TOKEN,
            activity?.let { RemoteConfiguration.spotifyConfig.getSpotifyRedirectUri(it) }
        )
            .setShowDialog(false)
            .setScopes(arrayOf("streaming"))
            .build()
    }

    /*
        @brief
            After connection is established,
            will listen for changes in music playback,
            and after that will update UI.
     */
    private fun connected() {
        listener?.connectToSpotify(false)
        listener?.musicSourceConnected()
        // The subscription delivers the current state and then every change. The flags are saved
        // before the listener calls run, so any getter called from those callbacks sees the fresh
        // values.
        mSpotifyAppRemote?.playerApi?.subscribeToPlayerState()?.setEventCallback { playerState ->
            //check if user has paused music,
            isSpotifyPlaying = !playerState.isPaused
            //save PlayBackPosition
            playBackPosition = playerState.playbackPosition

            checkIfUserCanSeek(playerState.playbackRestrictions.canSeek)
            updatePlayBackButtonState(playerState)
            updateSongInfo(playerState)
            updateProgressState(playerState)
        }
    }

    private fun startConnectionIfUserNotConnected() {
        // Equivalent to "no remote, or remote not connected".
        if (mSpotifyAppRemote == null || (mSpotifyAppRemote != null && !mSpotifyAppRemote!!.isConnected)) {
            makeConnectionWithSpotify()
        }
    }

    private fun checkIfUserCanSeek(canSeek: Boolean) = listener?.checkIfUserCanSeek(canSeek)

    /*
        @brief
            notifies the listener that the user can't skip to the next song
     */
    private fun userCantSkipNextSong() = listener?.updateUserCantSkipNext()

    /*
        @brief
            notifies the listener that the user can't skip to the previous song
     */
    private fun userCantSkipPrevSong() = listener?.updateUserCantSkipPrev()

    private fun updateProgressState(playerState: PlayerState) {
        //check if for looping playback update, need to update connected device playback, update and pause states
        //sometimes not correct (because of Spotify API),
        // so it also checks if song is playing, update playback
        if (playerState.playbackSpeed > 0 && !playerState.isPaused) {
            // Restarts the loop from the position just saved from the event.
            unpauseStateForSongProgress()
        } else {
            pauseStateForSongProgress()
        }
    }

    /*
      @brief
          After spotify music state change, check if to change state playBtn to pause/play
   */
    private fun updatePlayBackButtonState(playerState: PlayerState) {
        if (playerState.isPaused) {
            listener?.updatePlayButtonState(PlayButtonState.PAUSE)
        } else {
            listener?.updatePlayButtonState(PlayButtonState.PLAY)
        }
    }

    /*
           @brief
               After spotify music state change, check if to change state uploads album info and image if is different.
           @note
               Only updates when the title or the track uri differs from the current track.
        */
    private fun updateSongInfo(playerState: PlayerState) {
        // A state without a track leaves the current info untouched.
        playerState.track?.let { track ->
            //if is not same song, upload info and image for this song
            if (currentTrack?.title != track.name || currentTrack?.fileUri != track.uri) {
                //This will update UI
                currentTrack =  createAudioTrack(track)
                currentTrack?.let { listener?.updateSongInfo(it) }

                // The cover is fetched asynchronously. If unbindListener runs before it arrives,
                // the result is dropped by the null listener.
                mSpotifyAppRemote?.imagesApi
                    ?.getImage(track.imageUri, Image.Dimension.MEDIUM)
                    ?.setResultCallback { bitmap ->
                        listener?.updateCoverImage(bitmap)
                    }
            }
        }
    }

    /**
     * Spotify tracks have no local media-store row, so ids are -1 and file fields are empty or
     * zero. Both dates are the time the object is created.
     */
    private fun createAudioTrack(spotifyTrack: Track) = AudioTrack(
        id = -1,
        albumId = -1,
        title = spotifyTrack.name,
        displayName = spotifyTrack.name,
        artist = spotifyTrack.artist.name,
        album = spotifyTrack.album?.name ?: "",
        fileUri = spotifyTrack.uri,
        duration = spotifyTrack.duration,
        size = 0,
        year = 0,
        mimeType = "",
        numTracks = 0,
        dateAdded = Date(),
        dateModified = Date(),
        artworkUri = "",
        data = "",
        relativePath = ""
    )

    /**
     * Reads a fresh player state from Spotify rather than isSpotifyPlaying and toggles from it:
     * paused gives resume, playing gives pause.
     */
    private fun playPausePlayer() {
        mSpotifyAppRemote?.let { remote ->
            remote.playerApi.playerState?.setResultCallback { playerState ->
                if (playerState.isPaused) {
                    remote.playerApi.resume()
                } else {
                    remote.playerApi.pause()
                }
            }
        }
    }

    /**
     * The skip restriction is checked on a separately fetched state, and the listener is told only
     * when skipping next is not allowed.
     */
    private fun nextSongPlay() {
        mSpotifyAppRemote?.playerApi?.skipNext()
        mSpotifyAppRemote?.playerApi?.playerState?.setResultCallback { playerState ->
            if (!playerState.playbackRestrictions.canSkipNext) {
                userCantSkipNextSong()
            }
        }
    }

    /**
     * Same pattern as nextSongPlay, using canSkipPrev.
     */
    private fun prevSongPlay() {
        mSpotifyAppRemote?.playerApi?.skipPrevious()
        mSpotifyAppRemote?.playerApi?.playerState?.setResultCallback { playerState ->
            if (!playerState.playbackRestrictions.canSkipPrev) {
                userCantSkipPrevSong()
            }
        }
    }

    /*
         @brief
             Used for leak protection.
             Call this method onActivity destroy.
    */
    override fun unbindListener() {
        // After this call, every listener?. call in this class does nothing.
        listener = null
    }

    /*
        @params
            @request = request sent to the player
        @brief
            this is main method to controll player
     */
    override fun sendMusicRequest(request: AudioRequest) {
        // Connecting is asynchronous, so the command below acts only on whatever remote is already
        // held.
        startConnectionIfUserNotConnected()
        when (request) {
            AudioRequest.PREVIOUS -> {
                prevSongPlay()
            }
            AudioRequest.PLAY_PAUSE -> {
                playPausePlayer()
            }
            AudioRequest.NEXT -> {
                nextSongPlay()
            }
        }
    }

    /**
     * Always true; this source runs no permission checks.
     */
    override fun checkIfPermissionAllowed(): Boolean  = true

    override fun checkPermissionStates(){}
    override fun playSong(track: AudioTrack) {}
    override fun stopMusicService() {}


    /*
        @brief
            pauses music, stops the progress updates
            and disconnects from spotify
     */
    override fun unbindAndStopMusicService() {
        // Pauses before stopping the loop and disconnecting. mSpotifyAppRemote is kept, but its
        // isConnected check lets startConnectionIfUserNotConnected reconnect later.
        mSpotifyAppRemote?.playerApi?.pause()
        pauseStateForSongProgress()
        SpotifyAppRemote.disconnect(mSpotifyAppRemote)
    }

    //position is also used by the looping progress update
    override fun seekTo(position: Long) {
        // Set locally so the progress loop continues from the new position until the next player
        // event replaces it.
        playBackPosition = position
        mSpotifyAppRemote?.playerApi?.seekTo(position)
    }

    override fun setTracks(tracks: List<AudioTrack>) { }

    override fun getCurrentSongInfo(): AudioTrack? = currentTrack

    /**
     * Always 0; the track length is available as duration on currentTrack.
     */
    override fun getCurrentSongDuration(): Long? = 0

    override fun isMusicPlaying(): Boolean = isSpotifyPlaying

    /**
     * Returns the current playback position, not a duration.
     */
    override fun getLastSongDuration(): Long? = playBackPosition

    override fun requestFocus() {}

    override fun requestPermissionForMusicPlayer() {}

    override fun getCurrentMusicSource() = MusicSource.SPOTIFY

    override fun musicIsStartedDeviceState() {}

    override fun unbindMusicService(){}

    override fun unregisterServiceBroadcast() {}

    override fun getSongsPlaylist(): List<AudioTrack> = listOf()

    /**
     * Only RESULT_OK triggers a new connection attempt. The intent is not read.
     */
    override fun onSpotifyActivityAuthenticationResult(resultCode: Int, intent: Intent?){
        if (resultCode == Activity.RESULT_OK) {
            makeConnectionWithSpotify()
        }
    }

    override fun logInToSpotify() {
        openLoginSpotifyActivity()
    }

    override fun trySpotifyConnectionAgain() {
        makeConnectionWithSpotify()
    }

    private fun unpauseStateForSongProgress() {
        // Removing first keeps at most one pending runnable. Two pending runnables would advance
        // the position twice per period.
        mHandler.removeCallbacks(progressRunnable)
        mHandler.postDelayed(progressRunnable, LOOP_DURATION.toLong())
    }

    private fun pauseStateForSongProgress() {
        mHandler.removeCallbacks(progressRunnable)
    }
}
