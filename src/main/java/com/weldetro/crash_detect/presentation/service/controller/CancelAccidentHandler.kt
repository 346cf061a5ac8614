/*
 * Handles a successful cancellation by publishing the accident, then refetching the current ride.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.ride.accident.Accident

internal class CancelAccidentHandler(private val controller:CrashDetectionControllerImpl){
    suspend operator fun invoke(accident: Accident){
        controller._accident.trySend(accident)
        // Passes null when no ride is current.
        controller.fetchRide(controller.currentRide?.id)
    }
}
