/*
 * Carries seven integer ride-data values between the app and the server as JSON, with Gson
 * matching each property to the snake_case key in its annotation.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

/**
 * Only devicePowerOffReason is nullable and reassignable, so it alone may hold null.
 */
data class MiscRecordsRemoteModel(
    @SerializedName("phone1_pairing_by_button")
    val phone1PairingByButton: Int,

    @SerializedName("phone2_pairing_by_button")
    val phone2ParingByButton: Int,

    @SerializedName("tft_pairing_by_button")
    val tftPairingByButton: Int,

    @SerializedName("gps_pairing_by_button")
    val gpsPairingByButton: Int,

    @SerializedName("music_on_by_mistake")
    val musicOnByMistake: Int,

    @SerializedName("fm_on_by_mistake")
    val fmOnByMistake: Int,

    @SerializedName("device_power_off_reason")
    var devicePowerOffReason: Int?,
)
