package com.weldetro.smartset.data.datasource.database.models.music

import java.util.Date

/**
 * syncable has no default, so every caller must pass it.
 */
data class PlaylistModel(
    val id: Long = 0,
    val title: String = "",
    val artwork: String = "",
    val syncable: Boolean,
    val dateAdded: Date = Date(),
    val dateModified: Date = Date()
)
