/*
 * When the flow emits true, asks crashDetectCallback to tryToStartCd, and false values or a null
 * callback leave everything untouched.
 */
package com.weldetro.crash_detect.presentation.service

import kotlinx.coroutines.flow.FlowCollector

internal class TryToStartCdCollector(private val service: CrashDetectionService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) service.crashDetectCallback?.tryToStartCd()
    }
}
