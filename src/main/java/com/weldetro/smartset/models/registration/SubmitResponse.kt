/*
 * Gson-parsed reply holding a success flag and an error string that may be null.
 */
package com.weldetro.smartset.models.registration

import com.google.gson.annotations.SerializedName

data class SubmitResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("error")
    val error: String?
)
