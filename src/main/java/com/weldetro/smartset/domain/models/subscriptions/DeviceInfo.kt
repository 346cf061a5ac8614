/*
 * Pairs a device serial number with its active and pending PPF subscriptions, either of which may
 * be null.
 */
package com.weldetro.smartset.domain.models.subscriptions

data class DeviceInfo(
    val serialNumber: String,
    val activePPFSubscription: Subscription?,
    val pendingPPFSubscription: Subscription?,
)
