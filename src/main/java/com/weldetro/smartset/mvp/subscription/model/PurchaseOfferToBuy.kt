/*
 * Bundles the chosen offering view model with its subscription change type and payment state for a
 * purchase.
 */
package com.weldetro.smartset.mvp.subscription.model

import com.weldetro.smartset.domain.models.subscriptions.enums.ChangeSubscriptionType
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentState

class PurchaseOfferToBuy(
    val modelView: PurchaseOfferingModelView,
    val subscriptionType: ChangeSubscriptionType,
    val paymentState: PaymentState,
)
