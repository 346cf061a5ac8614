/*
 * Maps a JSON object of integer ride statistics for grouping, muting and unmuting, split by
 * button, app or asr, to Kotlin properties through Gson SerializedName keys.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

/**
 * Only the two grouping fields are non-nullable, and property names differ from the JSON keys, so
 * renaming a property leaves the JSON format unchanged.
 */
data class DMCRecordsRemoteModel (
    @SerializedName("grouping_by_button")
    var groupingByButton: Int,
    @SerializedName("grouping_by_app")
    var groupingByApp: Int,
    @SerializedName("mute_group_by_button")
    var muteGroupByButton: Int?,
    @SerializedName("mute_group_by_asr")
    var muteGroupByAsr: Int?,
    @SerializedName("unmute_group_by_button")
    var unMuteGroupByButton: Int?,
    @SerializedName("unmute_group_by_asr")
    var unMuteGroupByAsr: Int?,
    @SerializedName("mute_by_button")
    var muteByButton: Int?,
    @SerializedName("mute_by_app")
    var muteByApp: Int?,
    @SerializedName("unmute_by_button")
    var unMuteByButton: Int?,
    @SerializedName("unmute_by_app")
    var unMuteByApp: Int?,
    @SerializedName("max_connected_riders")
    var dmcMaxNumberConRiders: Int?,
    @SerializedName("out_of_range_notification")
    var dmcCountOutOfRangeNotification: Int?
)
