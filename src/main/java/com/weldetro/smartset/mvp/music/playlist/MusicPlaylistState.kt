/*
 * Sealed set of screen states for the playlist view: non-empty playlist, loading, empty, or no
 * permission.
 */
package com.weldetro.smartset.mvp.music.playlist

import com.weldetro.smartset.domain.models.music.Playlist

sealed class MusicPlaylistState {

    data class PlaylistContent(val playlist: Playlist) : MusicPlaylistState()
    object Loading : MusicPlaylistState()
    object Empty : MusicPlaylistState()
    object NoPermission : MusicPlaylistState()
}
