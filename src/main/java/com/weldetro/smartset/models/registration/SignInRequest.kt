/*
 * Gson request body for signing in by email, sending a language code alongside it.
 */
package com.weldetro.smartset.models.registration

import com.google.gson.annotations.SerializedName

data class SignInRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("language")
    val languageCode: String
)
