/*
 * Gson model of user settings holding a nullable distance-unit string and a nullable
 * crash-detection object typed with the param package's CrashDetectionConfigParam.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.response

import com.weldetro.smartset.data.datasource.network.models.registration.param.CrashDetectionConfigParam
import com.google.gson.annotations.SerializedName

data class UserConfigsResponse(
    @SerializedName("measurement_distance_unit")
    val measurementDistanceUnit: String?,
    @SerializedName("crash_detection")
    val crashDetection: CrashDetectionConfigParam?,
)
