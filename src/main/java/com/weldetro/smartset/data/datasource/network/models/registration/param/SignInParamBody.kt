/*
 * Body Gson serializes for sign-in, pairing an email and a language code with a push token.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.google.gson.annotations.SerializedName

/**
 * Only languageCode and pushToken are renamed, to language and store_push_token, and every field
 * is required.
 */
data class SignInParamBody(
    @SerializedName("email") val email: String,
    @SerializedName("language") val languageCode: String,
    @SerializedName("store_push_token") val pushToken: PushToken
)
