/*
 * Holds integer counters for grouping, muting and unmuting, split by source (button, app, asr),
 * plus a rider maximum and an out-of-range count, each mapped to a Room column with a fixed name.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

import androidx.room.ColumnInfo

class DMCRecordsModel(

    @ColumnInfo(name = "grouping_by_button")
    var groupingByButton: Int,

    @ColumnInfo(name = "grouping_by_app")
    var groupingByApp: Int,

    @ColumnInfo(name = "mute_group_by_button")
    var muteGroupByButton: Int?,

    @ColumnInfo(name = "mute_group_by_asr")
    var muteGroupByAsr: Int?,

    @ColumnInfo(name = "unmute_group_by_button")
    var unMuteGroupByButton: Int?,

    @ColumnInfo(name = "unmute_group_by_asr")
    var unMuteGroupByAsr: Int?,

    @ColumnInfo(name = "mute_by_button")
    var muteByButton: Int?,

    @ColumnInfo(name = "mute_by_app")
    var muteByApp: Int?,

    @ColumnInfo(name = "unmute_by_button")
    var unMuteByButton: Int?,

    @ColumnInfo(name = "unmute_by_app")
    var unMuteByApp: Int?,

    @ColumnInfo(name = "max_number_rider")
    var dmcMaxNumberConRiders: Int?,

    @ColumnInfo(name = "count_out_of_range")
    var dmcCountOutOfRangeNotification: Int?,
)
