/*
 * Builds timestamped .mp3 paths in the records directory, one for the original recording and one
 * for the processed one. Each name joins the result of getNextName for RECORDS_SELECTION, a role
 * tag and the date formatted with FILE_TIMESTAMP_FORMAT.
 */
package com.weldetro.smartset.data.managers.media

import android.content.Context
import android.text.format.DateFormat
import com.weldetro.smartset.domain.managers.audio.RecorderFilesFactory.Companion.RECORDS_SELECTION
import com.weldetro.smartset.domain.datasource.music.source.MediaStoreDataSource
import com.weldetro.smartset.domain.managers.audio.RecorderFilesFactory
import com.weldetro.smartset.utils.audio.recordsPath

import java.util.Date

private const val FILE_TIMESTAMP_FORMAT = "yyyy-MM-dd-HHmmss"

class DebugRecorderFilesFactory(
    private val context: Context,
    private val mediaStoreDataSource: MediaStoreDataSource
) : RecorderFilesFactory {

    override suspend fun buildProcessedFilename(date: Long): String {
        val recordName = mediaStoreDataSource.getNextName(RECORDS_SELECTION)
        // Formats in the device time zone. A date of 0 ms in UTC gives 1970-01-01-000000, so the
        // path ends in -processed-1970-01-01-000000.mp3.
        val time = DateFormat.format(FILE_TIMESTAMP_FORMAT, Date(date))

        return "${context.recordsPath()}/$recordName-processed-$time.mp3"
    }

    override suspend fun buildOriginalFilename(date: Long): String {
        // getNextName is queried again here rather than shared with buildProcessedFilename.
        val recordName = mediaStoreDataSource.getNextName(RECORDS_SELECTION)
        val time = DateFormat.format(FILE_TIMESTAMP_FORMAT, Date(date))

        return "${context.recordsPath()}/$recordName-original-$time.mp3"
    }
}
