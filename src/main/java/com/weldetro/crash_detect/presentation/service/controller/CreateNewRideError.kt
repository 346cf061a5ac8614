/*
 * Sends a failed ride creation to analytics with network type and response time, then marks crash
 * detection not available.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.device.CDAvailabilityState
import com.weldetro.crash_detect.domain.repository.result.error.Error
import com.weldetro.crash_detect.utils.errorsMap
import com.weldetro.crash_detect.utils.message

internal fun CrashDetectionControllerImpl.reportCreateNewRideError(networkType:String, error:Error, responseTime:Long) {

    // Copied to a mutable map so the extra keys can be added; existing keys of the same name are
    // overwritten.
    val errorsMap = errorsMap(error).toMutableMap()
    errorsMap["nw_type"] = networkType
    errorsMap["response_time"] = responseTime.toString()
    val message = message(error)
    analyticsTracker.trackEvent("create_ride_error", message, errorsMap, loggerController.enableLogs)
    updateAvailabilityState(CDAvailabilityState.NOT_AVAILABLE)
}
