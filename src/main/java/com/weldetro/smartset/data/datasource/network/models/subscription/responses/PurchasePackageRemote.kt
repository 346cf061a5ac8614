/*
 * Gson model of a purchasable package that pairs one payment period with every payment processor
 * offering it, defaulting to empty values.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.responses

import com.google.gson.annotations.SerializedName

data class PurchasePackageRemote(
    @SerializedName("payment_period")
    var paymentPeriod: String = "",
    @SerializedName("payment_processors")
    var paymentProcessors: List<PaymentProcessorsRemote> = emptyList()
)
