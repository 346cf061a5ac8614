/*
 * Nested store_data object of the activation request, serialized by Gson as purchase_token and
 * package_name.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.requests

import com.google.gson.annotations.SerializedName

data class StoreData(
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("package_name")
    val packageName: String
)
