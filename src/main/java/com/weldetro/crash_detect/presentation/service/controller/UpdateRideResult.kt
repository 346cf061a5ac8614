/*
 * Asks the controller's accident repository to update the ride with this ride's id and the given
 * ride info, and returns that call's result.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.models.ride.RideInfo

internal class UpdateRideResult(
    private val controller: CrashDetectionControllerImpl,
    private val ride: Ride,
    private val rideInfo: RideInfo,
) {
    suspend operator fun invoke() = controller.accidentRepository.updateRide(
        rideId = ride.id,
        stats = rideInfo,
    )
}
