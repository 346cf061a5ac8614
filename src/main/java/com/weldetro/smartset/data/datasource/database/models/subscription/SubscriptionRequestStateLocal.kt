/*
 * Room row pairing a device serial number with a subscription id, one row per serial number.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "SubscriptionRequestStateLocal",
)
data class SubscriptionRequestStateLocal(
    @PrimaryKey val serialNumber: String,
    val subscriptionId: String,
)
