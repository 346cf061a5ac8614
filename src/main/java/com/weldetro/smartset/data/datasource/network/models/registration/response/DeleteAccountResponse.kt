/*
 * Gson model of a response holding a non-null message and a nullable code string.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.response

import com.google.gson.annotations.SerializedName

data class DeleteAccountResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: String?
)
