/*
 * Gson model of the package inside a subscription, holding exactly one payment processor rather
 * than the list in PurchasePackageRemote.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.responses

import com.google.gson.annotations.SerializedName

data class PurchasePackageSubscription(
    @SerializedName("payment_period")
    var paymentPeriod: String = "",
    @SerializedName("payment_processor")
    var paymentProcessor: PaymentProcessorsRemote,
)
