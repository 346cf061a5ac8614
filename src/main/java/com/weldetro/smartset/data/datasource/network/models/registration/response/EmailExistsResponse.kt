/*
 * Gson model of a response whose single exists flag is read from JSON.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.response

import com.google.gson.annotations.SerializedName

data class EmailExistsResponse(
    @SerializedName("exists")
    val exists: Boolean

)
