/*
 * Lists the kinds of subscription change, including an initial purchase.
 */
package com.weldetro.smartset.domain.models.subscriptions.enums

enum class ChangeSubscriptionType {
    UPGRADE,
    DOWNGRADE,
    CROSSGRADE,
    INITIAL
}
