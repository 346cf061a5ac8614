/*
 * Maps playlists between the database PlaylistModel and the domain Playlist. The model holds no
 * tracks. toPlaylist therefore takes the tracks as a separate argument, empty by default, and
 * toModel leaves them out.
 */
package com.weldetro.smartset.data.mapping.media

import com.weldetro.smartset.data.datasource.database.models.music.AudioTrackModel
import com.weldetro.smartset.data.datasource.database.models.music.PlaylistModel
import com.weldetro.smartset.domain.models.music.Playlist

fun PlaylistModel.toPlaylist(tracks: List<AudioTrackModel> = emptyList()): Playlist = Playlist(
    id = id,
    title = title,
    artwork = artwork,
    syncable = syncable,
    dateAdded = dateAdded,
    dateModified = dateModified,
    tracks = tracks.toTracks()
)

fun Playlist.toModel() = PlaylistModel(
    id = id,
    title = title,
    artwork = artwork,
    syncable = syncable,
    dateAdded = dateAdded,
    dateModified = dateModified
)
