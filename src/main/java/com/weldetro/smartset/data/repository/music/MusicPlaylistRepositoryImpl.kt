/*
 * Keeps playlists stored in a local database in step with the device media store, and publishes
 * playlist changes through one shared state flow. Reading the current playlist first reconciles
 * its stored tracks with the media store, then loads it with the caller's selection. Creating
 * playlists, adding tracks and removing tracks write to the database and then push a freshly
 * loaded playlist into the flow. The current playlist id is read from preferences, where -1 means
 * none is selected.
 */
package com.weldetro.smartset.data.repository.music

import com.weldetro.smartset.data.datasource.database.dao.PlaylistDao
import com.weldetro.smartset.data.mapping.media.toModel
import com.weldetro.smartset.data.mapping.media.toModels
import com.weldetro.smartset.data.mapping.media.toPlaylist
import com.weldetro.smartset.data.mapping.media.toTracks
import com.weldetro.smartset.data.utils.query
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.music.preferences.CurrentPlaylistPreferences
import com.weldetro.smartset.domain.datasource.music.source.MediaStoreDataSource
import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.Playlist
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam
import com.weldetro.smartset.domain.repository.music.playlist.MusicPlaylistRepository
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.extensions.difference
import kotlinx.coroutines.flow.MutableStateFlow

internal class MusicPlaylistRepositoryImpl(
    private val permissionManager: PermissionManager,
    private val preferences: CurrentPlaylistPreferences,
    private val playlistDao: PlaylistDao,
    private val mediaStoreDataSource: MediaStoreDataSource
) : MusicPlaylistRepository {

    /**
     * Holds a NotFoundError failure until a create call or a change to the current playlist
     * publishes a loaded playlist.
     */
    private val playlistFlow = MutableStateFlow<Result<Playlist, Error>>(Result.Failure(Error.NotFoundError))

    override suspend fun getCurrentPlaylist(selectionParam: AudioTrackSelectionParam): Result<Playlist, Error> {
        val playlistId = preferences.currentPlaylistId

        if (playlistId == -1L) {
            return Result.Failure(Error.NotFoundError)
        }

        return query {
            // Syncs with a default AudioTrackSelectionParam rather than the caller's selection,
            // before the caller's selection is used for the read on the next line.
            syncTracks(playlistId, AudioTrackSelectionParam())
            // The DAO returns a pair: the playlist model first and its tracks second.
            playlistDao.getPlaylistWithTracks(playlistId, selectionParam).let { it.first.toPlaylist(it.second) }
        }
    }

    override suspend fun syncTracks(
        playlistId: Long,
        selection: AudioTrackSelectionParam
    ) {
        val playlistModel = playlistDao.getPlaylistById(playlistId)
        val baseLocalTracks = playlistDao.getPlaylistAudioTracks(playlistId, selection, true)

        // Tracks the user removed from the playlist must not come back from the media store
        val removeTracks = baseLocalTracks.filter { it.deleted }.toTracks()

        val mediaStoreTracks = mediaStoreDataSource.fetchTracks(selection)
        // Media-store tracks minus those the user removed, so removed tracks are never re-added.
        val uniqueTracks = mediaStoreTracks.difference(removeTracks)

        // Local tracks that no longer exist in the media store
        val localTracks = baseLocalTracks.toTracks()
            .difference(uniqueTracks)
            .difference(removeTracks)

        // Example, assuming difference drops matching tracks: local {1,2,3} with 3 flagged deleted
        // and media store {1,3,4} give removeTracks {3}, uniqueTracks {1,4} and localTracks {2},
        // so track 2 is deleted here.
        if (localTracks.isNotEmpty())
            playlistDao.deleteAudioTracks(localTracks.map { it.id })

        // Stale rows are pruned for every playlist, but only syncable playlists gain new
        // media-store tracks; in the example above, {1,4} minus local {1,2,3} leaves track 4 to
        // insert.
        if (!playlistModel.syncable) return

        val filteredAudioTracks = uniqueTracks
            .difference(baseLocalTracks.toTracks())
            .map { it.id }

        if (filteredAudioTracks.isNotEmpty()) {
            // Picks the full track objects by id so they can be mapped to rows owned by this
            // playlist.
            val newTracks = uniqueTracks.filter { it.id in filteredAudioTracks }
            playlistDao.insertAudioTracks(newTracks.toModels(playlistModel.id))
        }

    }

    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    override fun observerPlaylistUpdate(): MutableStateFlow<Result<Playlist, Error>> {
        return playlistFlow
    }

    override suspend fun createMediaStorePlaylist(
        playlist: Playlist,
        selectionParam: AudioTrackSelectionParam
    ): Result<Playlist, Error> {
        // Without storage permission, returns PermissionError before any media-store or database
        // access.
        if (!permissionManager.hasPermission(PermissionType.READ_EXTERNAL_STORAGE)) return Result.Failure(Error.PermissionError)

        return query {
            val tracks = mediaStoreDataSource.fetchTracks(selectionParam)
            val createdPlaylistId = playlistDao.insertPlaylist(playlist.toModel(), tracks.toModels())
            val playlistModel = playlistDao.getPlaylistById(createdPlaylistId)
            val trackModels = playlistDao.getPlaylistAudioTracks(createdPlaylistId, selectionParam)
            val createdPlaylist = playlistModel.toPlaylist(trackModels)

            // Published inside query, only after every read above has finished.
            playlistFlow.value = Result.Success(createdPlaylist)

            createdPlaylist
        }
    }

    override suspend fun createPlaylist(playlist: Playlist, tracks: List<AudioTrack>): Result<Playlist, Error> {
        return query {
            val playlistId = playlistDao.insertPlaylist(playlist.toModel(), tracks.toModels())
            val trackModels = playlistDao.getPlaylistAudioTracks(playlistId)
            val playlistModel = playlistDao.getPlaylistById(playlistId)

            playlistFlow.value = Result.Success(playlistModel.toPlaylist(trackModels))

            playlistModel.toPlaylist(trackModels)
        }
    }

    override suspend fun deleteCurrentPlaylist() {
        val currentPlaylistId = preferences.currentPlaylistId

        // Track rows go before the playlist row; the stored id in preferences is left unchanged
        // and nothing is emitted.
        if (currentPlaylistId == -1L) return

        playlistDao.deleteAudioTracksForPlaylist(currentPlaylistId)
        playlistDao.deletePlaylistById(currentPlaylistId)
    }

    override suspend fun removeTrackFromPlaylist(playlistId: Long, track: AudioTrack) {
        // The Result from query is not returned, so callers get no outcome.
        query {
            playlistDao.markTrackAsDraft(playlistId, track.id)
            // Republishes the current playlist, even when playlistId names a different one.
            emitCurrentPlaylistChanges()
        }
    }

    /**
     * Reloads the current playlist without a selection and publishes it; does nothing when no
     * playlist is current.
     */
    private suspend fun emitCurrentPlaylistChanges() {
        val currentPlaylistId = preferences.currentPlaylistId

        if (currentPlaylistId == -1L) return

        val trackModels = playlistDao.getPlaylistAudioTracks(currentPlaylistId)
        val playlistModel = playlistDao.getPlaylistById(currentPlaylistId)

        playlistFlow.value = Result.Success(playlistModel.toPlaylist(trackModels))
    }

    override suspend fun extractTracks(uris: List<String>): Result<List<AudioTrack>, Error> {
        return query {
            mediaStoreDataSource.extractTracks(uris)
        }
    }

    /**
     * Not wrapped in query, so errors from the data source reach the caller directly; renameTrack
     * below behaves the same way.
     */
    override suspend fun removeTrackFromFileSystem(track: AudioTrack): Boolean {
        return mediaStoreDataSource.deleteFile(track)
    }

    /**
     * Unlike getCurrentPlaylist, no sync runs first, so this returns the tracks exactly as stored.
     */
    override suspend fun getPlayList(playlistId: Long, selection: AudioTrackSelectionParam): Result<Playlist, Error> {
        return query {
            val trackModels = playlistDao.getPlaylistAudioTracks(playlistId, selection)
            val playlistModel = playlistDao.getPlaylistById(playlistId)

            playlistModel.toPlaylist(trackModels)
        }
    }

    override suspend fun renameTrack(audioTrackId: Long, rename: String, path: String) {
        mediaStoreDataSource.updateMetadataFile(audioTrackId, rename, path)
    }

    /**
     * The insert runs outside query; the flow is refreshed only if a current playlist is set.
     */
    override suspend fun addAudioTracks(playlistId: Long, tracks: List<AudioTrack>) {
        playlistDao.insertAudioTracks(tracks.toModels(playlistId))
        emitCurrentPlaylistChanges()
    }
}
