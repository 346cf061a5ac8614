/*
 * Reads, renames and deletes audio entries in the platform media store through a ContentResolver,
 * scoped to one root collection Uri given at construction. Each public suspend method switches to
 * the injected dispatcher, IO by default, before making its blocking resolver calls. Single-track
 * lookups first resolve a media id from a name, then query that id again for the full row and map
 * it with the cursor extension extractAudioTrack. Listing builds a SQL selection from the
 * selection parameter, and getNextName scans the listed tracks for the highest numbered recording
 * name to propose the next one.
 */
package com.weldetro.smartset.data.datasource.music

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import com.weldetro.smartset.data.mapping.system.extractAudioTrack
import com.weldetro.smartset.domain.datasource.music.source.MediaStoreDataSource
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.param.AudioTrackOrderBy
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam
import com.weldetro.smartset.utils.system.ensureMoveToFirst
import com.weldetro.smartset.utils.system.longOf
import com.weldetro.smartset.utils.system.stringOf

import kotlin.math.max
import kotlin.text.Regex

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val PREFIX_RECORD_NAME = "Cardo recording"
/**
 * Captures the number after the prefix; the lookahead requires the digits to end the text or be
 * followed by whitespace, so a title ending in "12a" gives no match.
 */
private val REGEX_RECORD_NAME = Regex("$PREFIX_RECORD_NAME (\\d+)(?!\\S)")

class MediaStoreDataSourceImpl(
    private val audioMediaRoot: Uri,
    private val contentResolver: ContentResolver,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : MediaStoreDataSource {

    override suspend fun fetchTracks(selection: AudioTrackSelectionParam): List<AudioTrack> {
        return withContext(dispatcher) { getAllTracks(selection, audioMediaRoot) }
    }

    override suspend fun extractTracks(uris: List<String>) = withContext(dispatcher) {
        // Each uri is turned into its display name and then looked up again by that name, so a uri
        // whose query returns no cursor throws and fails the whole list.
        uris.map { extractAudioTrack(fetchTitle(it)) }
    }

    // Passes a null projection, so all columns are requested, and reads DISPLAY_NAME from the
    // first row.
    private fun fetchTitle(audioUri: String): String {
        return contentResolver.query(
            Uri.parse(audioUri),
            null,
            null,
            null,
            null
        )?.use { cursor ->
            cursor.ensureMoveToFirst()
            cursor.stringOf(MediaStore.Audio.Media.DISPLAY_NAME)
        } ?: throw NullPointerException("Could not query uri: $audioUri")
    }

    override suspend fun extractAudioTrack(title: String) = withContext(dispatcher) {
        // Needs two queries: the id lookup matches by name, and the second query loads every
        // column for that id.
        val id = findAudioMediaId(title, audioMediaRoot)
        extractAudioTrack(id, audioMediaRoot)
    }

    override suspend fun getNextName(selection: AudioTrackSelectionParam): String {
        return withContext(dispatcher) {
            val sameTypeTracks = getAllTracks(selection, audioMediaRoot)
            val name = findMaxDigitCardoRecordingName(sameTypeTracks)
            "$PREFIX_RECORD_NAME ${name + 1}"
        }
    }

    private fun findMaxDigitCardoRecordingName(tracks: List<AudioTrack>): Int {
        return tracks.fold(0) { maxName, track ->
            val matchResult =
                REGEX_RECORD_NAME.find(track.title) ?: REGEX_RECORD_NAME.find(track.displayName)
                ?: return@fold maxName
            // toIntOrNull gives null when the digits do not fit in an Int, and such tracks are
            // skipped.
            val digit = matchResult.groupValues[1].toIntOrNull()
            val totalTitle = "$PREFIX_RECORD_NAME $digit"
            // A regex hit can sit inside a longer name, so only an exact title or display name
            // counts; a name ending in "05" rebuilds as "... 5", does not match, and is ignored.
            if (digit == null || (track.title != totalTitle && track.displayName != totalTitle)) {
                maxName
            } else {
                max(maxName, digit)
            }
        }
    }

    private fun findAudioMediaId(title: String, uri: Uri): Long {
        // Matches either DISPLAY_NAME or TITLE, and takes the id from the first row; no sort order
        // is given, so when names repeat the provider's default order decides which row is used.
        return contentResolver.query(
            uri,
            arrayOf(MediaStore.Audio.AudioColumns._ID),
            "${MediaStore.Audio.AudioColumns.DISPLAY_NAME} = ? OR ${MediaStore.Audio.AudioColumns.TITLE} = ?",
            arrayOf(title, title),
            null
        )?.use { cursor ->
            cursor.ensureMoveToFirst()
            cursor.longOf(MediaStore.Audio.AudioColumns._ID)
        } ?: throw NullPointerException("Could not extract AudioTrack for id: $title")
    }

    private fun extractAudioTrack(mediaId: Long, uri: Uri): AudioTrack {
        return contentResolver.query(
            uri,
            null,
            "${MediaStore.Audio.AudioColumns._ID} = ?",
            arrayOf(mediaId.toString()),
            null
        )?.use { cursor ->
            cursor.ensureMoveToFirst()
            cursor.extractAudioTrack(uri)
        } ?: throw NullPointerException("Could not extract AudioTrack for id: $mediaId")
    }

    private fun getAllTracks(selection: AudioTrackSelectionParam, uri: Uri): List<AudioTrack> {
        // Throws if the resolver returns no cursor; starting before the first row, moveToNext
        // visits every row in query order.
        return getCursor(selection, uri)!!.use { cursor ->
            val tracks = mutableListOf<AudioTrack>()
            while (cursor.moveToNext()) {
                tracks += cursor.extractAudioTrack(uri)
            }
            tracks
        }
    }

    private fun getCursor(selectionParam: AudioTrackSelectionParam, uri: Uri): Cursor? {
        val mandatorySelection = mutableListOf<String>()
        val optionalSelection = mutableListOf<String>()
        val selectionArgs = mutableListOf<String>()
        // Each requested mime type adds one equality clause and one argument.
        selectionParam.mimeTypes.forEachIndexed { _, mimeType ->
            mandatorySelection += "${MediaStore.Audio.AudioColumns.MIME_TYPE}=?"
            selectionArgs += mimeType
        }
        selectionParam.columnsQueries.forEach { columnQuery ->
            if (columnQuery.columnName.isNotBlank() && columnQuery.query.isNotBlank()) {
                val notWord = if (columnQuery.exclude) " NOT" else ""
                val selection = "${columnQuery.columnName}$notWord LIKE ?"
                if (columnQuery.optional) {
                    optionalSelection.add(selection)
                } else {
                    mandatorySelection.add(selection)
                }
                // The text is wrapped in wildcards, so LIKE matches it anywhere in the column.
                selectionArgs += "%${columnQuery.query}%"
            }
        }
        var selection = mandatorySelection.joinToString(" AND ")
        if (optionalSelection.isNotEmpty()) {
            val optionalClause = "(${optionalSelection.joinToString(" OR ")})"
            // Mandatory A and B with optional C and D give "A AND B AND (C OR D)"; with only
            // optional clauses the result is "(C OR D)", and with none it stays empty.
            selection = if (selection.isEmpty()) optionalClause else "$selection AND $optionalClause"
        }
        val orderBy = when (selectionParam.orderBy) {
            AudioTrackOrderBy.ARTIST -> MediaStore.Audio.AudioColumns.ARTIST_ID
            AudioTrackOrderBy.ALBUM -> MediaStore.Audio.AudioColumns.ALBUM_ID
            AudioTrackOrderBy.TITLE -> MediaStore.Audio.AudioColumns.TITLE_KEY
            AudioTrackOrderBy.DATE_ADDED -> MediaStore.Audio.AudioColumns.DATE_ADDED
        }
        // The chosen column is followed by the parameter's sortOrder as text, for example
        // TITLE_KEY when ordering by title.
        val sortOrder = "$orderBy ${selectionParam.sortOrder}"
        return contentResolver.query(
            uri,
            selectionParam.projection.toTypedArray(),
            selection,
            selectionArgs.toTypedArray(),
            sortOrder
        )
    }

    override suspend fun updateMetadataFile(audioTrackId: Long, rename: String, path: String) =
        withContext(dispatcher) {
            val uri = ContentUris.withAppendedId(audioMediaRoot, audioTrackId)
            // Mark the entry as pending before changing its names, then release it with the new values
            val values = ContentValues().apply {
                put(MediaStore.Audio.Media.IS_PENDING, 1)
            }
            // The count from this first update is not checked; only the second update decides the
            // result.
            contentResolver.update(uri, values, null, null)

            values.clear()
            values.apply {
                put(MediaStore.Audio.Media.IS_PENDING, 0)
                put(MediaStore.Audio.Media.TITLE, rename)
                put(MediaStore.Audio.Media.DISPLAY_NAME, rename)
            }

            // True when the provider reports that at least one row took the new names and the
            // cleared pending flag.
            contentResolver.update(uri, values, null, null) > 0
        }

    override suspend fun deleteFile(audioTrack: AudioTrack) = withContext(dispatcher) {
        val uri = ContentUris.withAppendedId(audioMediaRoot, audioTrack.id)
        // True only when the provider reports at least one deleted row for that id.
        contentResolver.delete(uri, null, null) > 0
    }
}
