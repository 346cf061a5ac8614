/*
 * Calls emergency services for an accident at the last known location, and passes the response's
 * smsSent flag to the report-success channel.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.data.datasource.network.models.response.EmergencyCallResponse

internal suspend fun CrashDetectionControllerImpl.reportAccidentResult(reportAccidentResponse: EmergencyCallResponse) {
    _isReportAccidentSuccessful.send(reportAccidentResponse.smsSent)
}

internal class ReportAccidentResult(
    private val controller: CrashDetectionControllerImpl,
    private val accidentId: String,
) {
    /**
     * The location is read before the repository call and sent with the accident id; invoking the
     * instance runs both steps.
     */
    suspend operator fun invoke() = controller.locationDataSource.lastKnownLocation()
        .let { location ->
            controller.accidentRepository.callEmergencyService(
                accidentId = accidentId,
                location = location,
            )
        }
}
