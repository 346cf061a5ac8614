/*
 * Maps the domain Ride and RideInfo into their parcelable forms. Only id and status are carried
 * for a ride, and distance, duration and stepsTaken for ride info; nothing maps back here.
 */
package com.weldetro.crash_detect.presentation.models.mapping

import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.presentation.models.ride.ParcelRide
import com.weldetro.crash_detect.presentation.models.ride.ParcelRideInfo

internal inline fun Ride.toParcel() = ParcelRide(
    id = id,
    status = status
)

internal inline fun RideInfo.toParcel() = ParcelRideInfo(
    distance = distance,
    duration = duration,
    stepsTaken = stepsTaken
)
