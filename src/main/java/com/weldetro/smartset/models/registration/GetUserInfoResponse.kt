/*
 * Holds a Gson-decoded user profile: language code, first and last name, and marketing approval.
 */
package com.weldetro.smartset.models.registration

import com.google.gson.annotations.SerializedName

/**
 * Unlike the same fields in GetTokenResponse, all four are declared non-null here.
 */
data class GetUserInfoResponse (
    @SerializedName("language")
    val languageCode: String,

    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("last_name")
    val lastName: String,

    @SerializedName("marketing_approval")
    val marketingApprove: Boolean
)
