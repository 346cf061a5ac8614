/*
 * Reports detected user activity as a flow of state lists and lets callers unregister from
 * activity updates.
 */
package com.weldetro.crash_detect.domain.manager.activity

import com.weldetro.crash_detect.domain.models.activity.ActivityState
import kotlinx.coroutines.flow.Flow

interface ActivityDetectionManager {
    val activityState: Flow<List<ActivityState>>

    fun unRegisterForActivityUpdates()
}
