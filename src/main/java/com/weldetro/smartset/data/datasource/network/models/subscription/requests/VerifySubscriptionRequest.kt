/*
 * Gson request body for verifying a subscription; subscriptionId is sent under the key
 * subscription_store_id, alongside the OS version and StoreData.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.requests

import com.google.gson.annotations.SerializedName

data class VerifySubscriptionRequest(
    @SerializedName(value = "subscription_store_id") val subscriptionId: String,
    @SerializedName(value = "phone_os_version") val phoneOSVersion: String,
    @SerializedName(value = "store_data") val storeData: StoreData
)
