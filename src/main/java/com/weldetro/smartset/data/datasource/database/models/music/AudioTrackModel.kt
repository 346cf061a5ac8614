/*
 * Defines the Room entity for the audio_track table, with one row per track holding its metadata,
 * playlist link, file location, and favorite and deleted flags.
 */
package com.weldetro.smartset.data.datasource.database.models.music

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The unique index on file_uri allows only one row per file URI, so inserting a second track with
 * the same URI breaks the constraint.
 */
@Entity(
    tableName = "audio_track",
    indices = [Index(value = ["file_uri"], unique = true)]
)
data class AudioTrackModel (
    @PrimaryKey
    var id: Long = 0,
    @ColumnInfo(name = "playlist_id")
    var playlistId: Long = 0,
    var title: String = "",
    var artist: String = "",
    var album: String = "",
    @ColumnInfo(name = "album_id")
    var albumId: Long = -1,
    @ColumnInfo(name = "file_uri")
    var fileUri: String = "",
    var duration: Long =-1,
    var size: Long = 0,
    @ColumnInfo(name = "artwork_uri")
    var artworkUri: String = "",
    var year: Int = 0,
    var favorite: Boolean = false,
    @ColumnInfo(name = "mime_type")
    var mimeType: String = "",
    @ColumnInfo(name = "num_tracks")
    var numTracks: Int = 0,
    var deleted: Boolean = false,
    @ColumnInfo(name = "date_added")
    var dateAdded: Date = Date(),
    @ColumnInfo(name = "date_modified")
    var dateModified: Date = Date(),
    @ColumnInfo(name = "_data")
    var data: String = "",
    @ColumnInfo(name = "relative_path")
    var relativePath: String = "",
    @ColumnInfo(name = "display_name")
    var displayName: String = "",
)
