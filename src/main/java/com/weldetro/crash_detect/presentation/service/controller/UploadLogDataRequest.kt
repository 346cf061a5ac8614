/*
 * Wraps one log upload to the accident repository as a callable object; each invoke makes a new
 * repository call, which lets retryOnFailure in uploadLogData repeat it.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.ride.accident.param.SubmitDataParam

class UploadLogDataRequest(
    private val controller: CrashDetectionControllerImpl,
    private val accidentId: String?,
    private val rideId: String?,
    private val data: ByteArray,
    private val param: SubmitDataParam,
    private val location: LocationData?
) {
    suspend operator fun invoke() =
            controller.accidentRepository.uploadLogData(accidentId, rideId, data, param, location)
}
