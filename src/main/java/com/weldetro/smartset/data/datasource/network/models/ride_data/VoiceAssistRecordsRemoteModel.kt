/*
 * Gson model for ride data that holds three integer counts, read from the by_button, by_asr and
 * by_app JSON keys.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class VoiceAssistRecordsRemoteModel(
    @SerializedName("by_button") val byButton: Int,
    @SerializedName("by_asr") val byAsr: Int,
    @SerializedName("by_app") val byApp: Int,
)
