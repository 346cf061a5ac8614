/*
 * Pairs one payment period with the processors that can sell it, empty by default.
 */
package com.weldetro.smartset.domain.models.subscriptions

import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod

data class PurchasePackage(
    var paymentPeriod: PaymentPeriod,
    var paymentProcessors: List<PaymentProcessor> = emptyList()
)
