/*
 * Sets the fetched ride as current, backs up controller state, then emits it.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.ride.Ride

internal fun CrashDetectionControllerImpl.handleFetchedRide(ride:Ride){
    currentRide = ride
    backupControllerState()
    tryEmit(currentRide)
}
