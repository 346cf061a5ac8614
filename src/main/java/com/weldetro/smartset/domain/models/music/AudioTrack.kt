/*
 * Holds one audio item's metadata as an immutable value, linking it to its album through albumId.
 */
package com.weldetro.smartset.domain.models.music

import java.util.Date

/**
 * Equality, hashing and copy use all seventeen properties, not id alone.
 */
data class AudioTrack(
    val id: Long,
    val title: String,
    val displayName: String,
    val artist: String,
    val album: String,
    val albumId: Long,
    val fileUri: String,
    val artworkUri: String,
    val duration: Long,
    val size: Long,
    val year: Int,
    val mimeType: String,
    val numTracks: Int,
    val dateAdded: Date,
    val dateModified: Date,
    val data: String,
    val relativePath: String
)
