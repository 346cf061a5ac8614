/*
 * Works out how a chosen offering relates to the user's current subscription, and whether it
 * should be bought with a free trial.
 */
package com.weldetro.smartset.mvp.subscription.helpers

import com.weldetro.smartset.domain.models.subscriptions.enums.ChangeSubscriptionType
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentState
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView
import com.weldetro.smartset.mvp.subscription.model.SubscriptionUI

/**
 * Compares levels: an offered level above the active one is DOWNGRADE (active 2, offered 3), an
 * equal level is CROSSGRADE and a lower one is UPGRADE; with no active subscription the result is
 * INITIAL.
 */
fun PurchaseOfferingModelView.getSubscriptionType(currentSubscription: SubscriptionUI) =
    currentSubscription.purchaseOfferingActiveSubscription?.let {
        when {
            it.level < purchaseOffering.level -> ChangeSubscriptionType.DOWNGRADE
            it.level == purchaseOffering.level -> ChangeSubscriptionType.CROSSGRADE
            else -> ChangeSubscriptionType.UPGRADE
        }
    } ?: ChangeSubscriptionType.INITIAL


fun PurchaseOfferingModelView.getPaymentState(isUserHasFreeTrial: Boolean) =
    if (isFreeTrialAvailableByDuration(this, isUserHasFreeTrial)) PaymentState.FREE_TRIAL
    else PaymentState.FULL_PRICE
