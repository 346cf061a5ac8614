/*
 * Reports a failed ride completion as an analytics event, adding ride ID, network type and
 * response time to the error's own fields.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.repository.result.error.Error
import com.weldetro.crash_detect.utils.errorsMap
import com.weldetro.crash_detect.utils.message

internal class RideCompletionErrorHandler(
    private val ride: Ride,
    private val networkType: String,
    private val controller: CrashDetectionControllerImpl
) {
    suspend operator fun invoke(error: Error, responseTime: Long) {
        // The copy is mutable so these keys can be added; same-named keys from errorsMap are
        // overwritten.
        val params = errorsMap(error).toMutableMap().apply {
            put("ride_id", ride.id)
            put("nw_type", networkType)
            // Sent as a decimal string, for example 350 becomes "350".
            put("response_time", responseTime.toString())
        }
        controller.analyticsTracker.trackEvent(
            name = "complete_ride_error",
            message = message(error),
            params = params,
            enable = controller.loggerController.enableLogs
        )
    }
}
