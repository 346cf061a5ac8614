/*
 * Holds one typed event and its payload for a serial number; id defaults to 0.
 */
package com.weldetro.smartset.data.datasource.database.models

data class EventLocal(
    val id: Int = 0,
    val serialNumber: String,
    val eventType: String,
    val payload: PayloadLocal
)
