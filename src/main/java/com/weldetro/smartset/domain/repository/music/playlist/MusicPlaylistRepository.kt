package com.weldetro.smartset.domain.repository.music.playlist

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.Playlist
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam
import kotlinx.coroutines.flow.Flow

interface MusicPlaylistRepository {

    fun observerPlaylistUpdate(): Flow<Result<Playlist, Error>>

    suspend fun getCurrentPlaylist(selectionParam: AudioTrackSelectionParam): Result<Playlist, Error>

    suspend fun syncTracks(playlistId: Long, selection: AudioTrackSelectionParam)

    suspend fun deleteCurrentPlaylist()

    suspend fun addAudioTracks(playlistId: Long, tracks: List<AudioTrack>)

    suspend fun removeTrackFromPlaylist(playlistId: Long, track: AudioTrack)

    suspend fun getPlayList(playlistId: Long, selection: AudioTrackSelectionParam): Result<Playlist, Error>

    suspend fun createMediaStorePlaylist(
        playlist: Playlist,
        selectionParam: AudioTrackSelectionParam
    ): Result<Playlist, Error>

    suspend fun createPlaylist(playlist: Playlist, tracks: List<AudioTrack>): Result<Playlist, Error>

    /**
     * Turns a list of URI strings into AudioTrack values, or into an Error result.
     */
    suspend fun extractTracks(uris: List<String>): Result<List<AudioTrack>, Error>

    /**
     * Reports its outcome only as a Boolean, unlike the Result-returning calls.
     */
    suspend fun removeTrackFromFileSystem(track: AudioTrack): Boolean

    suspend fun renameTrack(audioTrackId: Long, rename: String, path: String)
}
