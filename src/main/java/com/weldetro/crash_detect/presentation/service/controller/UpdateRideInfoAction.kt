/*
 * Stores an updated ride as the controller's current ride, then backs up the controller state so
 * that the backup includes the new ride.
 */
package com.weldetro.crash_detect.presentation.service.controller

import android.util.Log
import com.weldetro.crash_detect.domain.models.ride.Ride

internal class UpdateRideInfoAction(
    private val controller: CrashDetectionControllerImpl,
) {
    suspend operator fun invoke(ride: Ride) {
        Log.d("CrashController", "updated ride, success response: $ride")
        controller.currentRide = ride
        controller.backupControllerState()
    }
}
