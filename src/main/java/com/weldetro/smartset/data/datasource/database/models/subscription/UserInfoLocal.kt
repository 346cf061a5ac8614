/*
 * Room row holding the active subscription, which may be null, and whether a free trial was used.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "UserInfoLocal")
data class UserInfoLocal(
    @PrimaryKey val id: Int = 0,
    val activePPFSubscription: SubscriptionLocal?,
    val isFreeTrialUsed: Boolean,
)
