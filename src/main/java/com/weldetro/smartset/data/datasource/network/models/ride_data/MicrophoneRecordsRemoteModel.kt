/*
 * Counts mute and unmute actions by button or ASR, mapped by Gson to and from snake_case JSON
 * keys.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class MicrophoneRecordsRemoteModel(
    @SerializedName("mute_by_button") val muteByButton: Int,
    @SerializedName("mute_by_asr") val muteByAsr: Int,
    @SerializedName("unmute_by_button") val unMuteByButton: Int,
    @SerializedName("unmute_by_asr") val unMuteByAsr: Int
)
