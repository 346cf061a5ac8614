/*
 * Gson request body for activating a subscription: subscriptionId is sent as
 * subscription_store_id, and storeData is nested as a store_data object.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.requests

import com.google.gson.annotations.SerializedName

data class ActivateSubscriptionRequest(
    @SerializedName("subscription_store_id")
    val subscriptionId: String,
    @SerializedName("phone_os_version")
    val phoneOSVersion: String,
    @SerializedName("store_data")
    val storeData: StoreData
)
