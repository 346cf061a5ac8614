/*
 * Collapses the detailed activity types into the four ActivityContextState values.
 */
package com.weldetro.crash_detect.domain.models.mapping

import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.domain.models.crash.ActivityContextState

/**
 * Bicycle counts as IN_VEHICLE. Any activity type not listed here falls through the else branch to
 * UNKNOWN.
 */
internal fun ActivityType.toNative(): ActivityContextState =
    when (this) {
        // 1) IDLE
        ActivityType.STILL,
            -> ActivityContextState.IDLE

        // 2) ON_FOOT
        ActivityType.WALKING, ActivityType.ON_FOOT, ActivityType.RUNNING,
            -> ActivityContextState.ON_FOOT

        // 3) IN_VEHICLE
        ActivityType.IN_VEHICLE, ActivityType.ON_BICYCLE,
            -> ActivityContextState.IN_VEHICLE

        else -> ActivityContextState.UNKNOWN
    }
