/*
 * Wraps a single device serial under the JSON key device_serial.
 */
package com.weldetro.smartset.data.datasource.network.models.notifications

import com.google.gson.annotations.SerializedName

data class SubscriptionNotificationModel(@SerializedName("device_serial") val deviceSerial: String)
