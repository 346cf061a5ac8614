/*
 * Pairs a device serial number with optional active and pending PPF subscriptions.
 */
package com.weldetro.smartset.data.datasource.database.models

data class DeviceInfoLocal(
    val serialNumber: String,
    val activePPFSubscription: SubscriptionLocal?,
    val pendingPPFSubscription: SubscriptionLocal?
)
