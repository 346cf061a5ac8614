/*
 * Subscription tiers, each with an integer level; PLATINUM has the lowest, 1.
 */
package com.weldetro.smartset.domain.models.subscriptions.enums

enum class SubscriptionPPFLevel(val level: Int) {
    PLATINUM(1),
    GOLD(2),
    SILVER(3)
}
