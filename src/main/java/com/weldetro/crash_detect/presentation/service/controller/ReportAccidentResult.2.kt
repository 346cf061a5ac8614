package com.weldetro.crash_detect.presentation.service.controller

private class ReportAccidentResult(
    private val controller: CrashDetectionControllerImpl,
    private val accidentId: String,
) {
    /**
     * The last known location is read first so the emergency call carries it along with the
     * accident id.
     */
    suspend operator fun invoke() = controller.locationDataSource.lastKnownLocation()
        .let { location ->
            controller.accidentRepository.callEmergencyService(
                accidentId = accidentId,
                locationData = location,
            )
        }
}
