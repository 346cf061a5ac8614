/*
 * Groups one ride's event records by category, each under its own JSON key, and Gson fills it when
 * it parses RideDataRemoteModel.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class RideEventsRemoteModel(
    @SerializedName("ic_records") val icRecordsModel: ICRecordsRemoteModel,
    @SerializedName("fm_records") val fmRecordsModel: FMRecordsRemoteModel,
    @SerializedName("music_records") val musicRecordsModel: MusicRecordsRemoteModel,
    @SerializedName("dmc_records") val dmcRecordsModel: DMCRecordsRemoteModel,
    @SerializedName("ic_bridge_records") val icBridgeRecordsModel: ICBridgeRecordsRemoteModel,
    @SerializedName("misc_records") val miscRecordsModel: MiscRecordsRemoteModel,
    @SerializedName("mb_bridge_records") val mobileBridgeRecordsModel: MobileBridgeRecordsRemoteModel,
    @SerializedName("music_sharing_records") val musicSharingRecordsModel: MusicSharingRecordsRemoteModel,
    @SerializedName("dial_records") val phoneDialRecordsModel: PhoneDialRecordsRemoteModel,
    @SerializedName("voice_assist_records") val voiceAssistRecordsModel: VoiceAssistRecordsRemoteModel,
    @SerializedName("microphone_records") val microphoneRecordsModel: MicrophoneRecordsRemoteModel?,
    @SerializedName("time_records") val timeRecordsModel: TimeRecordsRemoteModel?,
    @SerializedName("volume_records") val volumeRecords: VolumeRecordsRemoteModel?,
)
