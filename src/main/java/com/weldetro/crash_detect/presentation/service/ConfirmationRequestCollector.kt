/*
 * Passes each Confirmation emitted by the flow to CrashDetectionService.confirmationRequest, and
 * emit returns only after that call completes.
 */
package com.weldetro.crash_detect.presentation.service

import com.weldetro.crash_detect.domain.models.Confirmation

import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmationRequestCollector(private val service: CrashDetectionService) : FlowCollector<Confirmation> {
    override suspend fun emit(value: Confirmation) = service.confirmationRequest(value)
}
