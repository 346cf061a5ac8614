/*
 * Forwards each location value collected from a flow straight to the controller's onLocationData;
 * this class keeps no state of its own.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.location.LocationData
import kotlinx.coroutines.flow.FlowCollector

internal class LocationDataCollector(
    private val controller: CrashDetectionControllerImpl,
) : FlowCollector<LocationData> {
    override suspend fun emit(value: LocationData) {
        controller.onLocationData(value)
    }
}
