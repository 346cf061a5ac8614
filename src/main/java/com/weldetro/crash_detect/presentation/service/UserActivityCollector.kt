/*
 * Adapts a service to FlowCollector, so every emitted ActivityState is passed on to that service's
 * onUserActivity.
 */
package com.weldetro.crash_detect.presentation.service

import com.weldetro.crash_detect.domain.models.activity.ActivityState
import kotlinx.coroutines.flow.FlowCollector

internal class UserActivityCollector(
    private val service: CrashDetectionService
) : FlowCollector<ActivityState> {

    override suspend fun emit(value: ActivityState) {
        service.onUserActivity(value)
    }

    // Collectors forwarding to the same service are interchangeable
    override fun equals(other: Any?): Boolean =
        other is UserActivityCollector && other.service == service

    /**
     * Hashing by service keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = service.hashCode()
}
