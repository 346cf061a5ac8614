/*
 * After a failed accident report, sends false to the report-success channel, then marks crash
 * detection not available.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.device.CDAvailabilityState
import com.weldetro.crash_detect.domain.repository.result.error.Error

internal suspend fun CrashDetectionControllerImpl.handleReportAccidentError(error: Error, responseTime: Long){
    _isReportAccidentSuccessful.send(false)
    updateAvailabilityState(CDAvailabilityState.NOT_AVAILABLE)
}
