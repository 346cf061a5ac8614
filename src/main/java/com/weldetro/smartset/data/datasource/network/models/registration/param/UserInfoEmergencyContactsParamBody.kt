/*
 * Wraps the emergency contacts for JSON under the key contacts, and the list itself may be null.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.google.gson.annotations.SerializedName

data class UserInfoEmergencyContactsParamBody(
    @SerializedName("contacts") val emergencyContacts: List<ContactParamBody>?
)
