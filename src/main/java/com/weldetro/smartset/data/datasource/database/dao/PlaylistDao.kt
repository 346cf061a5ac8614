/*
 * Stores playlists and their audio tracks, which are linked by playlist_id. A track can be hidden
 * as a draft by setting deleted to 1 instead of removing the row. Track reads pass through
 * buildSelectionQuery, which turns an AudioTrackSelectionParam into raw SQL. That SQL runs either
 * as a Flow or as a one-time list, and the multi-step calls run as transactions.
 */
package com.weldetro.smartset.data.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.weldetro.smartset.data.datasource.database.models.music.AudioTrackModel
import com.weldetro.smartset.data.datasource.database.models.music.PlaylistModel
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {

    /**
     * The transaction reads the playlist row and its track list together, so a concurrent write
     * cannot land between the two reads.
     */
    @Transaction
    fun getPlaylistWithTracks(
        playlistId: Long,
        selection: AudioTrackSelectionParam
    ): Pair<PlaylistModel, List<AudioTrackModel>> {
        val playlist = getPlaylistById(playlistId)
        // Do not get deleted and drafts
        val tracks = getPlaylistAudioTracks(playlistId, selection, includeDrafts = false)
        return Pair(playlist, tracks)
    }

    /**
     * With the defaults this returns every track of the playlist that is not a draft. It is the
     * Flow counterpart of getPlaylistAudioTracks below.
     */
    fun getAudioTracks(
        playlistId: Long,
        selection: AudioTrackSelectionParam = AudioTrackSelectionParam(),
        includeDrafts: Boolean = false
    ): Flow<List<AudioTrackModel>> = getAudioTracks(buildSelectionQuery(playlistId, selection, includeDrafts))

    fun getPlaylistAudioTracks(
        playlistId: Long,
        selection: AudioTrackSelectionParam = AudioTrackSelectionParam(),
        includeDrafts: Boolean = false
    ): List<AudioTrackModel> = getPlaylistAudioTracks(buildSelectionQuery(playlistId, selection, includeDrafts))

    @RawQuery
    fun getAudioTracks(query: SupportSQLiteQuery): Flow<List<AudioTrackModel>>

    @RawQuery
    fun getPlaylistAudioTracks(query: SupportSQLiteQuery): List<AudioTrackModel>

    /**
     * Sets the deleted flag that buildSelectionQuery filters out unless includeDrafts is true. The
     * row stays in the table but drops out of default reads.
     */
    @Query("UPDATE audio_track SET deleted = 1 WHERE playlist_id = :playlistId AND id = :trackId")
    fun markTrackAsDraft(playlistId: Long, trackId: Long)

    @Query("DELETE FROM audio_track WHERE id IN (:ids)")
    fun deleteAudioTracks(ids: List<Long>)

    @Query("DELETE FROM playlist WHERE id = :id")
    fun deletePlaylistById(id: Long)

    /**
     * IGNORE skips a track whose key already exists instead of failing the whole batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAudioTracks(audioTrack: List<AudioTrackModel>)

    @Delete
    fun deleteAudioTrack(audioTrack: AudioTrackModel)

    @Query("DELETE FROM audio_track WHERE playlist_id = :playlistId")
    fun deleteAudioTracksForPlaylist(playlistId: Long)

    @Query("SELECT * FROM playlist WHERE id = :playlistId")
    fun getPlaylistById(playlistId: Long): PlaylistModel

    @Query("SELECT id FROM audio_track WHERE playlist_id IN (:playlistId)")
    fun getTrackIdsForPlaylist(playlistId: Long): List<Long>

    /**
     * Returns the row id SQLite assigns; with IGNORE, a conflicting playlist is not inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEmptyPlaylist(playlist: PlaylistModel): Long

    @Transaction
    fun insertPlaylist(playlist: PlaylistModel, audioTracks: List<AudioTrackModel>): Long {
        val playlistId = insertEmptyPlaylist(playlist)
        // Every track's playlistId is overwritten with the newly generated id, so callers can pass
        // tracks built before the playlist existed.
        insertAudioTracks(audioTracks.map { it.copy(playlistId = playlistId) })
        return playlistId
    }

    @Query("SELECT COUNT(*) FROM playlist")
    fun getPlaylistsCount(): Int

    private fun buildSelectionQuery(
        playlistId: Long,
        selectionParam: AudioTrackSelectionParam,
        includeDrafts: Boolean = false
    ): SimpleSQLiteQuery {
        val query = mutableListOf("SELECT * FROM audio_track")
        val firstGroup = mutableListOf<String>()
        val secondGroup = mutableListOf<String>()
        val thirdGroup = mutableListOf<String>()
        // WHERE is part of the first condition, so joining with AND gives a valid clause even when
        // only this condition exists.
        firstGroup.add("WHERE playlist_id == $playlistId")

        if (!includeDrafts) {
            // If audio is drafted - exclude it
            firstGroup.add("deleted != 1")
        }

        selectionParam.columnsQueries.forEach {
            // Entries with a blank column name or blank query are skipped entirely.
            if (it.columnName.isNotBlank() && it.query.isNotBlank()) {
                val exclude = if (it.exclude) " NOT" else ""
                // Single quotes are doubled to stay inside the SQL literal. For example, title
                // with query a'b becomes title LIKE '%a''b%', and title NOT LIKE when exclude is
                // set.
                val columnQuery = "${it.columnName}$exclude LIKE '%${it.query.replace("'", "''")}%'"
                // Optional column filters are later ORed together, while required ones are ANDed
                // with the playlist condition.
                if (it.optional) {
                    secondGroup.add(columnQuery)
                } else {
                    firstGroup.add(columnQuery)
                }
            }
        }
        selectionParam.mimeTypes.forEach {
            thirdGroup.add("mime_type == '${it.replace("'", "''")}'")
        }
        if (thirdGroup.isNotEmpty()) {
            // Several MIME types act as alternatives, for example (mime_type == 'audio/mpeg' OR
            // mime_type == 'audio/flac').
            firstGroup.add(thirdGroup.joinToString(separator = " OR ", prefix = "(", postfix = ")"))
        }

        var selection = firstGroup.joinToString(separator = " AND ")
        // For playlist 5 with one optional artist filter, the result is WHERE playlist_id == 5 AND
        // deleted != 1 AND (artist LIKE '%x%').
        if (secondGroup.isNotEmpty()) {
            selection += " AND (${secondGroup.joinToString(separator = " OR ")})"
        }

        query.add(selection)
        // The column and the sort order are inserted exactly as the parameter supplies them.
        val orderBy = "ORDER BY ${selectionParam.orderBy.column} ${selectionParam.sortOrder}"
        query.add(orderBy)
        return SimpleSQLiteQuery(query.joinToString(" "))
    }
}
