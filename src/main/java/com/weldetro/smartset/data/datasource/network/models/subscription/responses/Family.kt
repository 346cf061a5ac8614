/*
 * Response part holding only a name, read by Gson from key name.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.responses

import com.google.gson.annotations.SerializedName

data class Family(
    @SerializedName("name")
    val name: String
)
