/*
 * Defines the immutable Room entity for the playlist table. syncable has no default, so every
 * constructor call must supply it.
 */
package com.weldetro.smartset.data.datasource.database.models.music

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * With autoGenerate, inserting with id 0 lets Room assign the key.
 */
@Entity(tableName = "playlist")
data class PlaylistModel(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String = "",
    val artwork: String = "",
    val syncable: Boolean,
    @ColumnInfo(name = "date_added")
    val dateAdded: Date = Date(),
    @ColumnInfo(name = "date_modified")
    val dateModified: Date = Date()
)
