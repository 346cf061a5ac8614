/*
 * Request body carrying one email, serialized by Gson under the key email.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.google.gson.annotations.SerializedName

data class EmailParamBody(
    @SerializedName("email") val email: String
)
