package com.weldetro.smartset.mvp.music

/**
 * The music screen's host, told when the user cancels a Spotify dialog.
 */
interface SpotifyMusicDialogsCancelListener {
    fun onCancelButtonClicked()
}
