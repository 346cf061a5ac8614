/*
 * Activity state reported by the server: the detected activity type with its confidence and
 * timestamp, plus whether the state was simulated.
 */
package com.weldetro.crash_detect.data.datasource.network.models.response

import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.google.gson.annotations.SerializedName

data class ActivityStateResponse(
    @SerializedName("simulated")
    val simulated: Boolean,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("type")
    val activityType: ActivityType,
    @SerializedName("confidence")
    val confidence: Int
)
