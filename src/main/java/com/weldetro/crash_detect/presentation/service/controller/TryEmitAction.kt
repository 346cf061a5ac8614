/*
 * Publishes a ride to the controller's ride channel in its parcel form; a null ride sends nothing,
 * and trySend never suspends.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.presentation.models.mapping.toParcel

internal class TryEmitAction(
    private val ride: Ride?,
    private val controller: CrashDetectionControllerImpl,
) {
    suspend operator fun invoke() {
        ride?.let { currentRide ->
            controller._ride.trySend(currentRide.toParcel())
        }
    }
}
