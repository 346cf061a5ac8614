/*
 * Gson request body for switching to another subscription, sent with snake_case keys: target
 * subscription, payment processor id and type, and phone OS version.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.requests

import com.google.gson.annotations.SerializedName

data class UpgradeDowngradeRequest(
    @SerializedName("target_subscription_id") val targetSubscriptionId: String,
    @SerializedName("payment_processor_id") val paymentProcessorId: String,
    @SerializedName("payment_processor_type") val paymentProcessorType: String,
    @SerializedName("phone_os_version") val phoneOSVersion: String
)
