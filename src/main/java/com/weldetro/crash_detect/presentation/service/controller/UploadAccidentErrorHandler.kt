/*
 * Records a failed log upload: the attribute map errorsMap builds from the error gets the accident
 * and ride ids (empty when null), the payload size in bytes, the network type and the response
 * time, and is tracked as an analytics event. Crash detection is then marked not available.
 * uploadLogData calls it after every upload attempt has failed, before caching the log.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.device.CDAvailabilityState
import com.weldetro.crash_detect.domain.repository.result.error.Error
import com.weldetro.crash_detect.utils.errorsMap
import com.weldetro.crash_detect.utils.message

class UploadAccidentErrorHandler(
    private val controller: CrashDetectionControllerImpl,
    private val accidentId: String?,
    private val rideId: String?,
    private val data: ByteArray,
    private val networkType: String
) {
    suspend operator fun invoke(error: Error, responseTime: Long) {
        val trackEventAttrs = errorsMap(error).toMutableMap()
        trackEventAttrs["accident_id"] = accidentId ?: ""
        trackEventAttrs["ride_id"] = rideId ?: ""
        trackEventAttrs["binary_size"] = data.size.toString()
        trackEventAttrs["nw_type"] = networkType
        trackEventAttrs["response_time"] = responseTime.toString()
        controller.analyticsTracker.trackEvent("upload_accident_error", message(error), trackEventAttrs, controller.loggerController.enableLogs)
        controller.updateAvailabilityState(CDAvailabilityState.NOT_AVAILABLE)
    }
}
