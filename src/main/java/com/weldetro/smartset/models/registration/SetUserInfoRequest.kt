/*
 * Holds profile details for an already identified user as a Gson request body, with each JSON key
 * taken from its SerializedName annotation rather than the property name.
 */
package com.weldetro.smartset.models.registration

import com.google.gson.annotations.SerializedName

/**
 * Only platform has a default, so callers can leave it out and a fixed Android identifier is sent.
 */
data class SetUserInfoRequest(
    @SerializedName("user_token")
    val token: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("country")
    val countryCode: String,
    @SerializedName("language")
    val languageCode: String,
    @SerializedName("marketing_approval")
    val marketingApprove: Boolean,
    @SerializedName("platform_os")
    val platform: String = "cardo-connect-android"
)
