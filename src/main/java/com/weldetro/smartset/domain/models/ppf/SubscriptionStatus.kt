/*
 * Lists four subscription states: expired, active, pending and deleted.
 */
package com.weldetro.smartset.domain.models.ppf

enum class SubscriptionStatus {
    EXPIRED,
    ACTIVE,
    PENDING,
    DELETED
}
