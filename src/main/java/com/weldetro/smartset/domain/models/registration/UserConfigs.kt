/*
 * Groups a user's optional settings, the distance unit and crash detection setup, both defaulting
 * to null.
 */
package com.weldetro.smartset.domain.models.registration

import com.weldetro.smartset.domain.models.crash_detection.CrashDetectionConfig
import com.weldetro.smartset.domain.models.crash_detection.prize.MeasureDistanceUnit

data class UserConfigs(
    val measureDistanceUnit: MeasureDistanceUnit? = null,
    val crashDetection: CrashDetectionConfig? = null,
)
