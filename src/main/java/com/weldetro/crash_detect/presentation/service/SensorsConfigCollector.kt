/*
 * Forwards each Config from the collected flow to CrashDetectionService.onSensorsConfig, and emit
 * returns only after the service has handled it.
 */
package com.weldetro.crash_detect.presentation.service

import com.weldetro.crash_detect.domain.models.config.Config

import kotlinx.coroutines.flow.FlowCollector

internal class SensorsConfigCollector(private val service: CrashDetectionService) : FlowCollector<Config> {
    override suspend fun emit(value: Config) = service.onSensorsConfig(value)
}
