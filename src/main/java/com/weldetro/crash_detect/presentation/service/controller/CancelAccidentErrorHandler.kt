/*
 * Reports a failed accident cancellation as an analytics event, adding accident, current ride,
 * network type and response time to the error's own fields.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.repository.result.error.Error
import com.weldetro.crash_detect.utils.errorsMap
import com.weldetro.crash_detect.utils.message

internal class CancelAccidentErrorHandler(
    private val accidentId: String,
    private val controller: CrashDetectionControllerImpl,
    private val networkType: String,
    ) {
    suspend operator fun invoke(it: Error, responseTime: Long) {
        // The copy is mutable so these keys can be added; they overwrite same-named keys from
        // errorsMap.
        val params = errorsMap(it).toMutableMap().apply {
            put("accident_id", accidentId)
            // Empty string when no ride is current, so the key is always present.
            put("ride_id", controller.currentRide?.id ?: "")
            put("nw_type", networkType)
            put("response_time", responseTime.toString())
        }
        controller.analyticsTracker.trackEvent(
            name = "cancel_accident_error",
            message = message(it),
            params = params,
            enable = controller.loggerController.enableLogs
        )
    }
}
