/*
 * Gson model of a response with a success flag, nullable user_token and error, a
 * registration_required flag and optional profile fields.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys language and marketing_approval map to the renamed languageCode and
 * marketingApprove.
 */
data class TokenResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("user_token")
    val token: String?,
    @SerializedName("error")
    val error: String?,
    @SerializedName("registration_required")
    val registrationRequired: Boolean,
    @SerializedName("country")
    val country: String?,
    @SerializedName("language")
    val languageCode: String?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("marketing_approval")
    val marketingApprove: Boolean?,
)
