/*
 * Passes each emitted String to the service callback's updateEncryptedPathLog, and values arriving
 * while crashDetectCallback is null are discarded.
 */
package com.weldetro.crash_detect.presentation.service

import kotlinx.coroutines.flow.FlowCollector

internal class LogsCollector(private val service: CrashDetectionService) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        service.crashDetectCallback?.updateEncryptedPathLog(value)

    }
}
