/*
 * Room entity keyed by serial number, holding an optional active and an optional pending PPF
 * subscription.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DeviceInfoLocal(
    @PrimaryKey
    val serialNumber: String,
    val activePPFSubscription: SubscriptionLocal?,
    val pendingPPFSubscription: SubscriptionLocal?
)
