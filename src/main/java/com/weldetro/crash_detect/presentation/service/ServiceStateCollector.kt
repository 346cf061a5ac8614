/*
 * Stops the service when the flow emits true, ignores false, and calls stopService again on each
 * repeated true.
 */
package com.weldetro.crash_detect.presentation.service

import kotlinx.coroutines.flow.FlowCollector

internal class ServiceStateCollector(private val service: CrashDetectionService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) service.stopService()
    }
}
