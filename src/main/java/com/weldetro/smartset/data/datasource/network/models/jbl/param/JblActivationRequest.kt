/*
 * Gson-serialized request body for JBL activation, pairing a communication profile with a numeric
 * firmware version.
 */
package com.weldetro.smartset.data.datasource.network.models.jbl.param

import com.google.gson.annotations.SerializedName

data class JblActivationRequest(
    @SerializedName("communication_profile")
    val communicationProfile: String,
    @SerializedName("firmware_version")
    val firmwareVersion: Double
)
