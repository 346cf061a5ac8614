/*
 * Maps activity state to and from its parcel form with positional arguments: simulated, timestamp,
 * the activity type and confidence. The domain field activityType is paired with the parcel field
 * type.
 */
package com.weldetro.crash_detect.presentation.models.mapping

import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.presentation.models.activity.ParcelActivityState

fun ParcelActivityState.fromParcel(): ActivityState =
    ActivityState(simulated, timestamp, type, confidence)

fun ActivityState.toParcel(): ParcelActivityState =
    ParcelActivityState(simulated, timestamp, activityType, confidence)
