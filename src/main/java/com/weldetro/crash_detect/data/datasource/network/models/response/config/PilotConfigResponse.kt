/*
 * Holds the pilot settings read from the config's pilot object.
 */
package com.weldetro.crash_detect.data.datasource.network.models.response.config

import com.google.gson.annotations.SerializedName

/**
 * Both goal distances are whole kilometres; endDate stays an unparsed String.
 */
data class PilotConfigResponse(
    @SerializedName("goal1_distance_km")
    val distanceFirstGoalKm: Int,
    @SerializedName("goal2_distance_km")
    val distanceSecondGoalKm: Int,
    @SerializedName("end_datetime")
    val endDate: String,
)
