/*
 * Partial user settings sent as JSON. Both fields are nullable, so a caller may supply either one
 * alone.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.google.gson.annotations.SerializedName

data class UserConfigParamBody(
    @SerializedName("measurement_distance_unit") val measurementDistanceUnit: String?,
    @SerializedName("crash_detection") val crashDetection: CrashDetectionConfigParam?,
)
