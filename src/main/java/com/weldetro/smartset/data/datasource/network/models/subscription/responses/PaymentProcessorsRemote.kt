/*
 * One payment processor as the server sends it: id and type, both plain strings read by Gson.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.responses

import com.google.gson.annotations.SerializedName

data class PaymentProcessorsRemote(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String
)
