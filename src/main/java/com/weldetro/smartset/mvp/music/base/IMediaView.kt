/*
 * Defines the callbacks a media screen receives. Permission checks and service binding must be
 * implemented, while every other method defaults to a no-op returning Unit. An implementer
 * therefore overrides only the updates it actually displays.
 */
package com.weldetro.smartset.mvp.music.base

import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.utils.PermissionType

interface IMediaView {

    /**
     * Sharing and FM availability flags; an implementer that does not override them ignores these
     * updates.
     */
    fun enableMusicSharing(enable: Boolean) = Unit
    fun fmAvailable(available: Boolean) = Unit

    fun checkPermission(permission: PermissionType): Boolean

    fun bindService(intent: Intent, connection: ServiceConnection, flags: Int)

    fun unbindService(connection: ServiceConnection)

    /**
     * Spotify error dialogs; each one does nothing unless the view overrides it.
     */
    fun showDialogCouldNotFindSpotifyApp() = Unit

    fun showDialogThatUserIsNotLoggedInSpotify() = Unit

    fun showDialogWhenUserHasUnsupportedSpotifyVersion() = Unit

    fun showDialogWhenUserIsOffline() = Unit

    fun showUndefinedSpotifyErrorDialog() = Unit

    fun showCantStartOtherPlayerDialog() = Unit

    fun updateProgressDurationInfo(position: Long) = Unit

    fun disableSeekBarIfUserCannotSeek(canSeek: Boolean) = Unit

    fun disableSkipNextTrackButtonIfUserCannotSkip() = Unit

    fun disableSkipPrevTrackButtonIfUserCannotSkip() = Unit

    fun updateUIForPlayer(musicSource: MusicSource) = Unit

    fun showMusicSharingProgress(isActive: Boolean) = Unit

    fun showMusicStopPSNGRSharingProgress() = Unit

    fun updateSongCoverImage(bitmap: Bitmap) = Unit

    fun accessToMusicPlayerGranted() = Unit

    fun accessToMusicPlayerDenied() = Unit

    /**
     * One flag both shows and hides the connection progress, instead of separate show and hide
     * methods.
     */
    fun showSpotifyConnectionProgressDialog(show: Boolean) = Unit

    fun activeSharingState() = Unit

    fun defaultSharingState() = Unit

    fun showActiveSharingModeToPassenger() = Unit

    fun showDefaultSharingModeToPassenger() = Unit

    fun updateSharingModeAbility(isEnable: Boolean) = Unit

}
