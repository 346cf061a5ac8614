package com.weldetro.smartset.data.datasource.database.models.subscription

/**
 * id defaults to 0, so an event can be built before it has one.
 */
data class EventLocal(
    val id: Int = 0,
    val serialNumber: String,
    val eventType: String,
    val payload: PayloadLocal
)
