package com.weldetro.smartset.data.datasource.database.models.popup

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per popup: the key column is id. launch has no explicit column name, so renaming
 * the property renames its column and needs a schema migration.
 */
@Entity(tableName = "popup_config")
data class PopupConfigModel(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,

    @ColumnInfo(name = "show_times")
    val shownTimes: Int,

    @ColumnInfo(name = "launch_counter")
    val launchCounter: Int,

    val launch: Int,
)
