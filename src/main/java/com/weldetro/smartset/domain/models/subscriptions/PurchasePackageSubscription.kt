/*
 * Records the single period and processor a subscription was bought through.
 */
package com.weldetro.smartset.domain.models.subscriptions

import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod

data class PurchasePackageSubscription(
    var paymentPeriod: PaymentPeriod,
    var paymentProcessor: PaymentProcessor
)
