/*
 * Defines the Room row for a riding session, keyed by its session id string, with optional device
 * serial and firmware.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A session built without a date records the moment the object was created.
 */
@Entity(tableName = "ride_session")
data class RidingSessionModel(
    @PrimaryKey
    @ColumnInfo(name = "session_id")
    val sessionId: String,
    @ColumnInfo(name = "session_date")
    val sessionDate: Date = Date(), // Default to current date
    @ColumnInfo(name = "device_serial")
    val deviceSerial: String?,
    @ColumnInfo(name = "device_fw")
    val deviceFWVersion: String?
)
