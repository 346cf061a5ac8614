/*
 * Algorithm and IMU version strings, shared by the accident-creation and ride-creation bodies;
 * both default to null.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

import com.google.gson.annotations.SerializedName

data class AlgorithmBody(
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("imu_version")
    val imuVersion: String? = null
)
