/*
 * Holds one device serial, and without `SerializedName` Gson expects the JSON key `deviceSerial`.
 */
package com.weldetro.smartset.domain.models.notification.payload

data class SubscriptionNotification(
    val deviceSerial: String
) : Notification()
