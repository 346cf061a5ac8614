/*
 * Holds three integer values for music sharing by button, ASR and app, which Gson maps to their
 * JSON keys.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class MusicSharingRecordsRemoteModel(
    @SerializedName("by_button")
    val byButton: Int,

    @SerializedName("by_asr")
    val byASR: Int,

    @SerializedName("by_app")
    val byApp: Int,
)
