/*
 * Runs a block with the ActivityState receiver only when its activityType passes a test: being in
 * a given list, being absent from it, or matching or not matching IN_VEHICLE.
 */
package com.weldetro.crash_detect.utils

import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType

/**
 * The block is an inline parameter without crossinline, so it may return from the calling
 * function. With an empty list, onAnyEnter never runs the block and onNonOfEnter always does.
 */
internal inline fun ActivityState.onAnyEnter(
    activities: List<ActivityType>,
    block: (ActivityState) -> Unit
) {
    if (activities.contains(activityType)) {
        block(this)
    }
}

internal inline fun ActivityState.onNonOfEnter(
    activities: List<ActivityType>,
    block: (ActivityState) -> Unit
) {
    if (!activities.contains(activityType)) {
        block(this)
    }
}

internal inline fun ActivityState.onVehicleEnter(
    block: (ActivityState) -> Unit
) {
    if (activityType == ActivityType.IN_VEHICLE) {
        block(this)
    }
}

internal inline fun ActivityState.onNonVehicleActivityEnter(
    block: (ActivityState) -> Unit
) {
    if (activityType != ActivityType.IN_VEHICLE) {
        block(this)
    }
}
