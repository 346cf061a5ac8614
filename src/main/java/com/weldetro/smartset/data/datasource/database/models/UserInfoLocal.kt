/*
 * Holds a user's active subscription, which may be null, and whether a free trial was used.
 */
package com.weldetro.smartset.data.datasource.database.models

data class UserInfoLocal(
    val id: Int = 0,
    val activePPFSubscription: SubscriptionLocal?,
    val isFreeTrialUsed: Boolean
)
