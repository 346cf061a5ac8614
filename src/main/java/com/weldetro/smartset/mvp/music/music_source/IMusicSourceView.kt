/*
 * Operations a music-source view offers: showing or hiding the Spotify dialog, one dialog for each
 * Spotify failure (unsupported version, missing app, offline, not logged in, undefined), showing
 * the last saved MusicSource, and binding or unbinding a service.
 */
package com.weldetro.smartset.mvp.music.music_source

import android.content.Intent
import android.content.ServiceConnection

import com.weldetro.smartset.base.view.IBaseView

interface IMusicSourceView : IBaseView {
    fun showSpotifyDialog(show: Boolean)
    fun showUndefinedSpotifyErrorDialog()
    fun showDialogWhenUserHasUnsuportedSpotifyVersion()
    fun showDialogCouldNotFindSpotifyApp()
    fun showDialogWhenUserIsOffline()
    fun showDialogIfUserIsNotLoggedIn()
    fun updateUIWithLastSavedMusicSource(source: MusicSource)
    fun bindService(intent: Intent, connection: ServiceConnection, flags: Int)
    fun unbindService(connection: ServiceConnection)
}
