/*
 * Bundles the settings for selecting audio tracks. By default it applies both recordings exclusion
 * filters, allows only audio/mpeg, and sorts by title ascending.
 */
package com.weldetro.smartset.domain.models.music.param

import com.weldetro.smartset.domain.base.Param
import com.weldetro.smartset.domain.base.SortOrder

data class AudioTrackSelectionParam(
    val columnsQueries: List<ColumnQuery> = listOf(
        MediaStoreOverlay.Common.ColumnQuery.COLUMN_EXCLUDE_RECORDS_ALBUM,
        MediaStoreOverlay.Common.ColumnQuery.COLUMN_EXCLUDE_RECORDS_PATH
    ),
    val projection: List<String> = emptyList(),
    val mimeTypes: List<String> = listOf(MIME_TYPE_AUDIO_MPEG),
    val orderBy: AudioTrackOrderBy = AudioTrackOrderBy.TITLE,
    val sortOrder: SortOrder = SortOrder.ASC
) : Param

/**
 * This is the only MIME type in the default mimeTypes list.
 */
const val MIME_TYPE_AUDIO_MPEG = "audio/mpeg"
