/*
 * Holds a user's active subscription, null when none, and free-trial usage.
 */
package com.weldetro.smartset.domain.models.subscriptions

data class UserInfo(
    val activePPFSubscription: Subscription?,
    val isFreeTrialUsed: Boolean
)
