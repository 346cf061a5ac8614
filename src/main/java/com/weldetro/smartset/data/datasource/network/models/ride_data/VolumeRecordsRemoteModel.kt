/*
 * Gson model for volume records, with four integer counters for volume up or down by wheel or by
 * asr, plus max and min volume values.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

/**
 * JSON keys are shorter than the property names: for example, up_by_wheel fills volumeUpByWheel.
 */
data class VolumeRecordsRemoteModel(
    @SerializedName("up_by_wheel") val volumeUpByWheel: Int,
    @SerializedName("up_by_asr") val volumeUpByAsr: Int,
    @SerializedName("down_by_wheel") val volumeDownByWheel: Int,
    @SerializedName("down_by_asr") val volumeDownByAsr: Int,
    @SerializedName("max_volume") val maxVolume: Int,
    @SerializedName("min_volume") val minVolume: Int
)
