/*
 * Extension helpers that pick subscription offers out of a Play Billing ProductDetails: an offer
 * with no tags counts as the base full-price offer, and one tagged "free-trial" counts as the
 * trial offer.
 */
package com.weldetro.smartset.mvp.subscription.helpers

import com.android.billingclient.api.ProductDetails
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentState

private const val FREE_TRIAL_TAG = "free-trial"

/**
 * Takes the first pricing phase with a non-zero price, so a leading free phase is skipped; returns
 * null when there is no base offer or every phase is free.
 */
fun ProductDetails.getFullPrice(): String? {
    getSubscriptionOfferDetailFullPrice()?.pricingPhases?.pricingPhaseList?.let { phases ->
        return phases.filter { it.priceAmountMicros != 0L }.firstOrNull()?.formattedPrice
    }

    return null
}

fun ProductDetails.hasFreeTrial(): Boolean {
    return getSubscriptionOfferDetailsByTag(FREE_TRIAL_TAG) != null
}

/**
 * Any state other than FREE_TRIAL falls back to the base offer token.
 */
fun ProductDetails.getOfferTokenByPaymentState(paymentState: PaymentState): String? =
    when(paymentState) {
        PaymentState.FREE_TRIAL -> getFreeTrialOfferToken()
        PaymentState.FULL_PRICE -> getFullPriceOfferToken()
        else -> getFullPriceOfferToken()
    }

fun ProductDetails.getFullPriceOfferToken() =
    getSubscriptionOfferDetailFullPrice()?.offerToken

fun ProductDetails.getFreeTrialOfferToken() =
    getOfferToken(FREE_TRIAL_TAG)

fun ProductDetails.getOfferToken(offerTag: String): String? =
    getSubscriptionOfferDetailsByTag(offerTag)?.offerToken

/**
 * Returns the first offer that carries the tag, or null when none does or the product has no
 * subscription offers.
 */
fun ProductDetails.getSubscriptionOfferDetailsByTag(offerTag: String) =
    this.subscriptionOfferDetails?.firstOrNull {
        it.offerTags.contains(offerTag)
    }

fun ProductDetails.getSubscriptionOfferDetailFullPrice() =
    this.subscriptionOfferDetails?.firstOrNull {
        it.offerTags.isEmpty()
    }
