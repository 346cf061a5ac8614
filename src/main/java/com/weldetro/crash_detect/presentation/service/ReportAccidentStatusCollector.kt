/*
 * Forwards each Boolean report-accident status, true or false, to
 * crashDetectCallback.updateReportAccidentStatus, and nothing happens while the callback is null.
 */
package com.weldetro.crash_detect.presentation.service

import kotlinx.coroutines.flow.FlowCollector

internal class ReportAccidentStatusCollector(private val service: CrashDetectionService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        service.crashDetectCallback?.updateReportAccidentStatus(value)
    }
}
