/*
 * Logs a successfully completed ride at debug level and touches no other state.
 */
package com.weldetro.crash_detect.presentation.service.controller

import android.util.Log
import com.weldetro.crash_detect.domain.models.ride.Ride

internal class RideCompletedLogger(){
    suspend operator fun invoke(ride: Ride) {
        Log.d("CrashController", "completeRide, success response: $ride")
    }
}
