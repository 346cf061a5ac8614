/*
 * Holds four Int values for mute and unmute, split by button or ASR.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

/**
 * All properties are val, and equality compares all four.
 */
data class MicrophoneRecordsModel (
    val muteByButton: Int,
    val muteByAsr: Int,
    val unMuteByButton: Int,
    val unMuteByAsr: Int
    )
