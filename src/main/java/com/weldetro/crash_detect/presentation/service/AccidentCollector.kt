/*
 * Forwards each Accident emitted by the collected flow to CrashDetectionService.onAccident, and
 * emit returns only after that call completes.
 */
package com.weldetro.crash_detect.presentation.service

import com.weldetro.crash_detect.domain.models.ride.accident.Accident

import kotlinx.coroutines.flow.FlowCollector

internal class AccidentCollector(private val service: CrashDetectionService): FlowCollector<Accident> {
    override suspend fun emit(value: Accident) = service.onAccident(value)
}
