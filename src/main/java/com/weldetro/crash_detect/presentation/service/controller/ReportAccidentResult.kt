package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.data.datasource.network.models.response.EmergencyCallResponse

internal suspend fun CrashDetectionControllerImpl.reportAccidentResult(reportAccidentResponse: EmergencyCallResponse) {
    // Success means the SMS was sent, not just that a response arrived.
    _isReportAccidentSuccessful.send(reportAccidentResponse.smsSent)
}
