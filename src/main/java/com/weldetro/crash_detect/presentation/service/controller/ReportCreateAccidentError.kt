/*
 * Sends a failed accident creation to analytics with the ride id, device serial, network type and
 * response time added to the error fields.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.repository.result.error.Error
import com.weldetro.crash_detect.utils.errorsMap
import com.weldetro.crash_detect.utils.message

internal fun CrashDetectionControllerImpl.reportCreateAccidentError(rideId:String, networkType:String, error: Error, responseTime:Long){
    val errorsMap = errorsMap(error).toMutableMap()
    errorsMap["ride_id"] = rideId
    // A missing device info or serial is sent as an empty string.
    errorsMap["serial"] = deviceInfo?.serial.orEmpty()
    errorsMap["nw_type"] = networkType
    errorsMap["response_time"] = responseTime.toString()
    val message = message(error)
    analyticsTracker.trackEvent("create_accident_error", message, errorsMap, loggerController.enableLogs)
}
