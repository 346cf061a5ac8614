/*
 * Supplies file paths for recordings and the media query that finds saved ones; implementers must
 * provide buildProcessedFilename, while the original path has a default.
 */
package com.weldetro.smartset.domain.managers.audio

import com.weldetro.smartset.domain.base.SortOrder
import com.weldetro.smartset.domain.models.music.param.AudioTrackOrderBy
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam
import com.weldetro.smartset.domain.models.music.param.ColumnQuery
import com.weldetro.smartset.domain.models.music.param.MediaStoreOverlay
import java.io.File

interface RecorderFilesFactory {
    /**
     * Creates an empty temp file named from the date, "-original", a random part and ".mp3", then
     * returns its absolute path, e.g. date 1700000000000 gives a name like
     * 1700000000000-original4821.mp3; throws IOException when the file cannot be created.
     */
    suspend fun buildOriginalFilename(date: Long): String =
        File.createTempFile("$date-original", ".$AUDIO_EXT_MP3").absolutePath
    suspend fun buildProcessedFilename(date: Long): String

    companion object {
        /**
         * Matches tracks whose album and path both hold FOLDER_RECORDS, each query required and
         * not excluded, newest added first.
         */
        val RECORDS_SELECTION = AudioTrackSelectionParam(
            columnsQueries = listOf(
                ColumnQuery(
                    columnName = "album",
                    query = FOLDER_RECORDS,
                    optional = false,
                    exclude = false
                ),
                ColumnQuery(
                    columnName = MediaStoreOverlay.Audio.Media.PATH,
                    query = FOLDER_RECORDS,
                    optional = false,
                    exclude = false
                ),
            ),
            orderBy = AudioTrackOrderBy.DATE_ADDED,
            sortOrder = SortOrder.DESC
        )
    }
}

const val FOLDER_RECORDS = "Cardo Connect Records"
const val AUDIO_EXT_MP3 = "mp3"
