/*
 * Mutable pairing of a payment period, empty by default, with its payment processor.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

data class PurchasePackageLocal(
    var paymentPeriod: String = "",
    var paymentProcessor: PaymentProcessorLocal
)
