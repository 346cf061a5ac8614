/*
 * Sets a newly created accident as current; if the events logger is full for the last packet time,
 * uploads its log with the oldest report timestamp.
 */
package com.weldetro.crash_detect.presentation.service.controller

import android.util.Log
import com.weldetro.crash_detect.domain.models.ride.accident.Accident

internal fun CrashDetectionControllerImpl.onAccidentCreated(accident: Accident, rideId:String) {
    Log.d("CrashController", "enterSuspectedAccidentState, createAccident response: $accident")
    currentAccident = accident
    if (eventsLogger.isFull(lastPacketTs)) {
        uploadLogData(accident.id, rideId, dataReportTimestamps.peekFirst(), eventsLogger.result())
    }
}
