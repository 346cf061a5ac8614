/*
 * Relays every CDAvailabilityState from the collected flow to
 * CrashDetectionService.onCrashDetectionStateChanged, one value at a time, with no filtering or
 * transformation.
 */
package com.weldetro.crash_detect.presentation.service

import com.weldetro.crash_detect.domain.models.device.CDAvailabilityState

import kotlinx.coroutines.flow.FlowCollector

internal class CrashDetectionStateCollector(private val service: CrashDetectionService) : FlowCollector<CDAvailabilityState> {
    override suspend fun emit(value: CDAvailabilityState) = service.onCrashDetectionStateChanged(value)
}
