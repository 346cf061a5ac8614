/*
 * Converts each emitted RideInfo with toParcel and passes the result to
 * crashDetectCallback.rideInfoChanged.
 */
package com.weldetro.crash_detect.presentation.service

import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.presentation.models.mapping.toParcel

import kotlinx.coroutines.flow.FlowCollector

internal class RideInfoCollector(private val service: CrashDetectionService) : FlowCollector<RideInfo> {
    override suspend fun emit(value: RideInfo) {
        // The conversion runs only when a callback is set, and with a null callback the value is
        // dropped unconverted.
        service.crashDetectCallback?.rideInfoChanged(value.toParcel())
    }
}
