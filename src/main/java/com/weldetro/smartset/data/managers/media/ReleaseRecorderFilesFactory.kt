/*
 * Builds record file paths for release builds. The processed file is named only by getNextName for
 * RECORDS_SELECTION in the records directory, with no timestamp or role tag. The original filename
 * comes from the RecorderFilesFactory default implementation.
 */
package com.weldetro.smartset.data.managers.media

import android.content.Context
import com.weldetro.smartset.domain.managers.audio.RecorderFilesFactory.Companion.RECORDS_SELECTION
import com.weldetro.smartset.domain.datasource.music.source.MediaStoreDataSource
import com.weldetro.smartset.domain.managers.audio.RecorderFilesFactory
import com.weldetro.smartset.utils.audio.recordsPath

class ReleaseRecorderFilesFactory(
    private val context: Context,
    private val mediaStoreDataSource: MediaStoreDataSource
) : RecorderFilesFactory {

    override suspend fun buildOriginalFilename(date: Long): String {
        return super.buildOriginalFilename(date)
    }

    override suspend fun buildProcessedFilename(date: Long): String {
        val recordName = mediaStoreDataSource.getNextName(RECORDS_SELECTION)
        // The date argument plays no part in this path.
        return "${context.recordsPath()}/$recordName.mp3"
    }
}
