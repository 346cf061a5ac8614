/*
 * Gson model of a response pairing a success flag with a nullable error message.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.response

import com.google.gson.annotations.SerializedName

data class StatusResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("error")
    val error: String?
)
