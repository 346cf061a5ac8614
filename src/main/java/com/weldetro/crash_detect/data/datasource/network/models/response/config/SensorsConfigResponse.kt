/*
 * Holds the sensor sampling settings read from the config's sensor object.
 */
package com.weldetro.crash_detect.data.datasource.network.models.response.config

import com.google.gson.annotations.SerializedName

/**
 * Each rate is a whole number read from a key ending in _hz.
 */
data class SensorsConfigResponse(
    @SerializedName("gyro_hz")
    val gyroFrequency: Int,
    @SerializedName("acc_hz")
    val accFrequency: Int,
    @SerializedName("orientation_hz")
    val orientationFrequency: Int,
    @SerializedName("gps_hz")
    val locationFrequency: Int,
)
