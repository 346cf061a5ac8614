/*
 * Groups AudioTrack values under playlist metadata.
 */
package com.weldetro.smartset.domain.models.music

import java.util.Date

/**
 * Only tracks can be reassigned; an omitted id defaults to zero.
 */
data class Playlist(
    val id: Long = 0,
    val title: String,
    val artwork: String,
    val syncable: Boolean,
    val dateAdded: Date,
    val dateModified: Date,
    var tracks: List<AudioTrack> = emptyList()
)
