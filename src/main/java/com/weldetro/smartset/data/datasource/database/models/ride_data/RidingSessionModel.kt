package com.weldetro.smartset.data.datasource.database.models.ride_data

import java.util.Date

/**
 * Omitting sessionDate gives each instance the time it was constructed; device fields may be null.
 */
data class RidingSessionModel(
    val sessionId: String,
    val sessionDate: Date = Date(), // Default to current date
    val deviceSerial: String?,
    val deviceFWVersion: String?
)
