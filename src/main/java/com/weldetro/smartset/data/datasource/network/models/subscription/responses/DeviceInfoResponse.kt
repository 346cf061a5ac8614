/*
 * Gson response that pairs a serial number with its subscriptions, which may be null.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.responses

import com.google.gson.annotations.SerializedName

data class DeviceInfoResponse(
    @SerializedName("serial_number") val serialNumber: String,
    val subscriptions: List<Subscription>?
)
