package com.weldetro.crash_detect.data.mapping

import com.weldetro.crash_detect.data.datasource.network.models.response.ActivityStateResponse
import com.weldetro.crash_detect.domain.models.activity.ActivityState

/**
 * Converts an [ActivityStateResponse] to an [ActivityState].
 *
 * @receiver The API response containing activity information
 * @return The mapped [ActivityState]
 */
fun ActivityStateResponse.toActivityState() = ActivityState(
    simulated = simulated,
    timestamp = timestamp,
    activityType = this@toActivityState.activityType,
    confidence = confidence
)

/**
 * Inverse of toActivityState: all four fields are copied across field for field.
 */
fun ActivityState.toResponse(): ActivityStateResponse = ActivityStateResponse(
    simulated = this.simulated,
    timestamp = this.timestamp,
    activityType = this.activityType,
    confidence = this.confidence
)
