/*
 * Hands every AccidentTimer value from the collected flow to
 * CrashDetectionService.onAccidentTimerUpdate, so the service sees each timer change in emission
 * order.
 */
package com.weldetro.crash_detect.presentation.service

import com.weldetro.crash_detect.domain.models.ride.accident.AccidentTimer

import kotlinx.coroutines.flow.FlowCollector

internal class AccidentTimerCollector(private val service: CrashDetectionService) : FlowCollector<AccidentTimer> {
    override suspend fun emit(value: AccidentTimer) = service.onAccidentTimerUpdate(value)
}
