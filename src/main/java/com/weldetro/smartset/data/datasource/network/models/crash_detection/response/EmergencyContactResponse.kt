/*
 * Gson model of one emergency contact; only name is nullable, and the JSON key phone_number maps
 * to number.
 */
package com.weldetro.smartset.data.datasource.network.models.crash_detection.response

import com.google.gson.annotations.SerializedName

data class EmergencyContactResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone_number")
    val number: String,
    @SerializedName("status")
    val status: String
)
