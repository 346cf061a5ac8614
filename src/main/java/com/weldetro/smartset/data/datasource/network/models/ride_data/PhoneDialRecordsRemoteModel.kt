/*
 * Holds nine integers for speed dial, redial, ignored calls and answered calls, which Gson
 * serializes under the snake_case keys in each annotation.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

/**
 * Ignoring a call has only a button field, and answering has no app field, unlike speed dial and
 * redial, which cover button, ASR and app.
 */
data class PhoneDialRecordsRemoteModel(
    @SerializedName("speed_dial_by_button")
    val speedDialByButton: Int,

    @SerializedName("speed_dial_by_asr")
    val speedDialByASR: Int,

    @SerializedName("speed_dial_by_app")
    val speedDialByApp: Int,

    @SerializedName("redial_by_button")
    val redialByButton: Int,

    @SerializedName("redial_by_asr")
    val redialByASR: Int,

    @SerializedName("redial_by_app")
    val redialByApp: Int,

    @SerializedName("ignore_call_by_button")
    val ignoreCallByButton: Int,

    @SerializedName("answer_by_button")
    val answerByButton: Int,

    @SerializedName("answer_by_asr")
    val answerByASR: Int,
)
