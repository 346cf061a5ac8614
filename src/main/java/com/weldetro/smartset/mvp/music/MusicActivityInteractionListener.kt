/*
 * Declares the callbacks a host implements so music screens can report granted access, enable the
 * playlist and search buttons, and show sharing mode.
 */
package com.weldetro.smartset.mvp.music

interface MusicActivityInteractionListener {

    fun accessToMusicGranted()

    fun updatePlaylistButton(isSpotifyMusicSource: Boolean)

    fun playlistButtonEnabled(isEnabled: Boolean)

    fun searchInLandscapeButtonEnabled(isEnabled: Boolean)

    fun sharingModeActivated(isActivated: Boolean, isToPassenger: Boolean)
}
