/*
 * Passes each emitted String to CrashDetectionService.onLogSaved, one at a time, unchanged.
 */
package com.weldetro.crash_detect.presentation.service

import kotlinx.coroutines.flow.FlowCollector

internal class SensorsLogCollector(private val service: CrashDetectionService) : FlowCollector<String> {
    override suspend fun emit(value: String) = service.onLogSaved(value)
}
