/*
 * Holds a Gson-decoded token reply: a success flag, a user token or an error, a registration flag
 * and optional profile fields.
 */
package com.weldetro.smartset.models.registration

import com.google.gson.annotations.SerializedName

/**
 * Only success and registrationRequired are non-null Booleans; every other field is nullable,
 * including marketingApprove as a boxed Boolean.
 */
data class GetTokenResponse (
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
    val marketingApprove: Boolean?
)
