/*
 * Converts a stored subscription request state into its domain form, carrying over only the
 * subscription id.
 */
package com.weldetro.smartset.data.mapping.subscription

import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionRequestStateLocal
import com.weldetro.smartset.domain.models.subscriptions.SubscriptionRequestState

fun SubscriptionRequestStateLocal.toSubscriptionRequestState(): SubscriptionRequestState {
  return SubscriptionRequestState(
    subscriptionId = subscriptionId,
  )
}
