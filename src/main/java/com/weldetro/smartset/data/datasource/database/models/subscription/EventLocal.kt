/*
 * Room entity storing one event for a serial number; leaving id at 0 lets Room assign it.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class EventLocal(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val serialNumber: String,
    val eventType: String,
    val payload: PayloadLocal
)
