package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.location.LocationState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal implementation of [FlowCollector] to collect location service state updates.
 */
internal class LocationServicesCollector(val  controller: CrashDetectionControllerImpl) : FlowCollector<LocationState> {
    /**
     * Each location state is passed straight to the controller; the collector keeps no state of
     * its own.
     */
    override suspend fun emit(value: LocationState) {
        controller.onLocationServicesState(value)
    }
}
