/*
 * Lists the subscription states, though Subscription stores its status as a plain String.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.responses

enum class SubscriptionStatus {
    ACTIVE, PENDING, CANCELED, IN_GRACE_PERIOD,
}
