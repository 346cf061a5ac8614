/*
 * Holds up and down volume counts by wheel and by Asr, plus the max and min volume.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

data class VolumeRecordsModel(
    val volumeUpByWheel: Int,
    val volumeUpByAsr: Int,
    val volumeDownByWheel: Int,
    val volumeDownByAsr: Int,
    val maxVolume: Int,
    val minVolume: Int
)
