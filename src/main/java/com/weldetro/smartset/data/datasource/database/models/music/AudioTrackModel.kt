package com.weldetro.smartset.data.datasource.database.models.music

import java.util.Date

/**
 * All fields have defaults, allowing no-argument construction; albumId and duration start at -1,
 * other numbers at 0.
 */
data class AudioTrackModel (
    var id: Long = 0,
    var playlistId: Long = 0,
    var title: String = "",
    var artist: String = "",
    var album: String = "",
    var albumId: Long = -1,
    var fileUri: String = "",
    var duration: Long =-1,
    var size: Long = 0,
    var artworkUri: String = "",
    var year: Int = 0,
    var favorite: Boolean = false,
    var mimeType: String = "",
    var numTracks: Int = 0,
    var deleted: Boolean = false,
    var dateAdded: Date = Date(),
    var dateModified: Date = Date(),
    var data: String = "",
    var relativePath: String = "",
    var displayName: String = "",
)
