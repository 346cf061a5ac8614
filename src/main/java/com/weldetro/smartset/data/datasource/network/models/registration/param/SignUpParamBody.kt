/*
 * Request body for creating an account, which Gson turns into JSON using the SerializedName keys
 * rather than the Kotlin property names.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.google.gson.annotations.SerializedName

/**
 * Only profileImage may be null. platform_os defaults to a fixed client string, and countryCode,
 * languageCode and marketingApprove are sent as country, language and marketing_approval.
 */
data class SignUpParamBody(
    @SerializedName("email")
    val email: String,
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
    val platform: String = "cardo-connect-android",
    @SerializedName("store_push_token")
    val pushToken: PushToken,
    @SerializedName("profile_image")
    val profileImage: ProfileImageData?
)
