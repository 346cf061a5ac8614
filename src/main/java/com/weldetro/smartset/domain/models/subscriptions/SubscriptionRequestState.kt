/*
 * Carries only the id of the subscription a request concerns.
 */
package com.weldetro.smartset.domain.models.subscriptions

data class SubscriptionRequestState(
    val subscriptionId: String
)
