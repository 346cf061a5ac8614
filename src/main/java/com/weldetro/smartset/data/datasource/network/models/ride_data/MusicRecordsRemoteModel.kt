/*
 * Mirrors a JSON object of music events as nine Gson-mapped integers: switching on, switching off
 * and changing track, each split by button, ASR and app.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

/**
 * Every field is var, so values can be changed in place after creation, and equals and hashCode
 * change with them.
 */
data class MusicRecordsRemoteModel(
    @SerializedName("on_by_button")
    var onByButton: Int,

    @SerializedName("on_by_asr")
    var onByASR: Int,

    @SerializedName("on_by_app")
    var onByApp: Int,

    @SerializedName("off_by_button")
    var offByButton: Int,

    @SerializedName("off_by_asr")
    var offByASR: Int,

    @SerializedName("off_by_app")
    var offByApp: Int,

    @SerializedName("change_track_by_button")
    var changeTrackByButton: Int,

    @SerializedName("change_track_by_asr")
    var changeTrackByASR: Int,

    @SerializedName("change_track_by_app")
    var changeTrackByApp: Int
)
