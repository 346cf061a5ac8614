/*
 * Holds per-ride counts of FM radio actions, split by trigger (button, ASR or app), which Gson
 * maps to and from JSON under the snake_case keys in each @SerializedName.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

/**
 * The two toggle counters use JSON keys that say music where the property names say A2dp, so the
 * annotation, not the property name, decides the wire key.
 */
data class FMRecordsRemoteModel(
    @SerializedName("on_by_button")
    val onByButton: Int,

    @SerializedName("on_by_asr")
    val onByASR: Int,

    @SerializedName("on_by_app")
    val onByApp: Int,

    @SerializedName("off_by_button")
    val offByButton: Int,

    @SerializedName("off_by_asr")
    val offByASR: Int,

    @SerializedName("off_by_app")
    val offByApp: Int,

    @SerializedName("change_station_by_button")
    val changeStationByButton: Int,

    @SerializedName("change_station_by_asr")
    val changeStationByASR: Int,

    @SerializedName("change_station_by_app")
    val changeStationByApp: Int,

    @SerializedName("scan_by_button")
    val scanByButton: Int,

    @SerializedName("autotune_by_app")
    val autotuneByApp: Int,

    @SerializedName("toggle_fm_to_music")
    val toggleFmToA2dp: Int,

    @SerializedName("toggle_music_to_fm")
    val toggleA2dpToFM: Int,

    @SerializedName("scan_by_app")
    val scanByApp: Int
)
