/*
 * On every Boolean emission, whatever its value, asks the service's callback to fetch a keep-alive
 * message.
 */
package com.weldetro.crash_detect.presentation.service

import kotlinx.coroutines.flow.FlowCollector

internal class KeepAliveMessageCollector(private val service: CrashDetectionService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Skipped silently while crashDetectCallback is null.
        service.crashDetectCallback?.fetchKeepAliveMessage()
    }
}
