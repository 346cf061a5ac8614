/*
 * Holds one ride of a user, with its status, start and completion times, and a list of accidents
 * that each carry a rideId.
 */
package com.weldetro.crash_detect.domain.models.ride

import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.status.RideStatus
import java.util.Date

data class Ride(
    val id: String,
    val created: Date,
    val updated: Date,
    val userId: String,
    val status: RideStatus,
    val started: Date,
    val completed: Date,
    val accidents: List<Accident>
)
