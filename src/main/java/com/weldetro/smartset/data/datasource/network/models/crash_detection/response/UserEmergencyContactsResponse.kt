/*
 * Gson wrapper for the emergency_contacts JSON array, read into EmergencyContactResponse items.
 */
package com.weldetro.smartset.data.datasource.network.models.crash_detection.response

import com.google.gson.annotations.SerializedName

data class UserEmergencyContactsResponse(
    @SerializedName("emergency_contacts")
    val contacts: List<EmergencyContactResponse>
)
