/*
 * Loads a ride by id through retryOnFailure and passes a successful result to handleFetchedRide; a
 * null id returns at once.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.utils.onSuccess
import com.weldetro.crash_detect.domain.utils.retryOnFailure

internal suspend fun CrashDetectionControllerImpl.fetchRide(rideId: String?) {
    if (rideId==null) return
    retryOnFailure { accidentRepository.getRide(rideId) }
    .onSuccess {ride->
        handleFetchedRide(ride)
    }
}
