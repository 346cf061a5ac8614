/*
 * Holds fourteen non-null Int counters for FM use: on, off and station changes by source, button
 * scans, app autotune and scans, and toggles between FM and a2dp.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

import androidx.room.ColumnInfo

/**
 * Non-null Int fields give NOT NULL columns, and fixed column names keep the schema stable across
 * property renames; fmScanByApp keeps a camelCase column name, so changing it needs a migration.
 */
data class FMRecordsModel(

    @ColumnInfo(name = "on_by_button")
    var onByButton: Int,

    @ColumnInfo(name = "on_by_asr")
    var onByASR: Int,

    @ColumnInfo(name = "on_by_app")
    var onByApp: Int,

    @ColumnInfo(name = "off_by_button")
    var offByButton: Int,

    @ColumnInfo(name = "off_by_asr")
    var offByASR: Int,

    @ColumnInfo(name = "off_by_app")
    var offByApp: Int,

    @ColumnInfo(name = "change_station_by_button")
    var changeStationByButton: Int,

    @ColumnInfo(name = "change_station_by_asr")
    var changeStationByASR: Int,

    @ColumnInfo(name = "change_station_by_app")
    var changeStationByApp: Int,

    @ColumnInfo(name = "scan_by_button")
    var scanByButton: Int,

    @ColumnInfo(name = "autotune_by_app")
    var autotuneByApp: Int,

    @ColumnInfo(name = "toggle_fm_to_a2dp")
    var toggleFmToA2dp: Int,

    @ColumnInfo(name = "toggle_a2dp_to_fm")
    var toggleA2dpToFM: Int,

    @ColumnInfo(name = "fmScanByApp")
    var fmScanByApp: Int,
)
