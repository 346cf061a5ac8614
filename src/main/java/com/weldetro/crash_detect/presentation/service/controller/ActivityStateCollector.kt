/*
 * Passes every emitted activity-state list unchanged to the controller.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.activity.ActivityState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal implementation of [FlowCollector] to collect activity state updates.
 */
internal class ActivityStateCollector(val  controller: CrashDetectionControllerImpl) :
    FlowCollector<List<ActivityState>> {
    /**
     * Suspends the upstream flow until onActivityState returns, so slow handling there delays
     * later emissions.
     */
    override suspend fun emit(value: List<ActivityState>) {
        controller.onActivityState(value)
    }
}
