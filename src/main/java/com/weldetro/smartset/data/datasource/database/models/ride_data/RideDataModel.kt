package com.weldetro.smartset.data.datasource.database.models.ride_data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on the pair allows ride 1 in sessions A and B but rejects a second ride 1 in
 * session A.
 */
@Entity(
    tableName = "ride_data",
    indices = [Index(value = ["ride_number", "session_id"], unique = true)]
)
/**
 * Leaving id at 0 lets Room assign the next key on insert.
 */
data class RideDataModel(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "ride_number")
    val rideNumber: Int,
    @ColumnInfo(name = "session_id")
    val sessionID: String,
    @ColumnInfo(name = "ic_records")
    val icRecordsModel: ICRecordsModel,
    @ColumnInfo(name = "fm_records")
    val fmRecordsModel: FMRecordsModel,
    @ColumnInfo(name = "music_records")
    val musicRecordsModel: MusicRecordsModel,
    @ColumnInfo(name = "dmc_records")
    val dmcRecordsModel: DMCRecordsModel,
    @ColumnInfo(name = "ic_bridge_records")
    val icBridgeRecordsModel: ICBridgeRecordsModel,
    @ColumnInfo(name = "misc_records")
    val miscRecordsModel: MiscRecordsModel,
    @ColumnInfo(name = "mobile_bridge_records")
    val mobileBridgeRecordsModel: MobileBridgeRecordsModel,
    @ColumnInfo(name = "music_sharing_records")
    val musicSharingRecordsModel: MusicSharingRecordsModel,
    @ColumnInfo(name = "phone_dail_records")
    val phoneDialRecordsModel: PhoneDialRecordsModel,
    @ColumnInfo(name = "voice_assist_records")
    val voiceAssistRecordsModel: VoiceAssistRecordsModel,
    @ColumnInfo(name = "microphone_records")
    val microphoneRecordsModel: MicrophoneRecordsModel?,
    @ColumnInfo(name = "time_records")
    val timeRecordsModel: TimeRecordsModel?,
    @ColumnInfo(name = "volume_records")
    val volumeRecords: VolumeRecordsModel?
)
