/*
 * Contact body for registration, where only name may be null and the phone and provider use
 * snake_case keys.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.google.gson.annotations.SerializedName

data class ContactParamBody(
    @SerializedName("name") val name: String?,
    @SerializedName("phone_number") val phoneNumber:String,
    @SerializedName("msg_provider") val msgProvider:String
)
