package com.weldetro.smartset.data.datasource.database.models.ride_data

/**
 * One ride's record groups, tied to rideNumber and sessionID; id defaults to 0, and only
 * microphone, time and volume records may be null.
 */
data class RideDataModel(
    val id: Int = 0,
    val rideNumber: Int,
    val sessionID: String,
    val icRecordsModel: ICRecordsModel,
    val fmRecordsModel: FMRecordsModel,
    val musicRecordsModel: MusicRecordsModel,
    val dmcRecordsModel: DMCRecordsModel,
    val icBridgeRecordsModel: ICBridgeRecordsModel,
    val miscRecordsModel: MiscRecordsModel,
    val mobileBridgeRecordsModel: MobileBridgeRecordsModel,
    val musicSharingRecordsModel: MusicSharingRecordsModel,
    val phoneDialRecordsModel: PhoneDialRecordsModel,
    val voiceAssistRecordsModel: VoiceAssistRecordsModel,
    val microphoneRecordsModel: MicrophoneRecordsModel?,
    val timeRecordsModel: TimeRecordsModel?,
    val volumeRecords: VolumeRecordsModel?
)
