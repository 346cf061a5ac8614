package com.weldetro.smartset.data.datasource.database.models.subscription

/**
 * Active and pending subscriptions are held apart, and either may be null.
 */
data class DeviceInfoLocal(
    val serialNumber: String,
    val activePPFSubscription: SubscriptionLocal?,
    val pendingPPFSubscription: SubscriptionLocal?
)
