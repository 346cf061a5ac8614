// Stand-in for the Play Billing library's ProductDetails (see PlayStore.kt): a product of the store's
// catalog with its subscription offers; each offer is a list of pricing phases.
package com.android.billingclient.api

import java.util.Locale

class ProductDetails internal constructor(product: PlayStore.Product) {

    class PricingPhase internal constructor(val priceAmountMicros: Long, val formattedPrice: String)

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class SubscriptionOfferDetails internal constructor(
        val offerToken: String,
        val offerTags: List<String>,
        val pricingPhases: PricingPhases,
    )

    val productId: String = product.id

    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? =
        if (product.type != BillingClient.ProductType.SUBS) null else {
            val full = PricingPhase(product.micros, String.format(Locale.US, "$%.2f", product.micros / 1_000_000.0))
            listOfNotNull(
                SubscriptionOfferDetails("${product.id}:base", emptyList(), PricingPhases(listOf(full))),
                if (!product.trial) null else
                    SubscriptionOfferDetails("${product.id}:free-trial", listOf("free-trial"), PricingPhases(listOf(PricingPhase(0, "Free"), full))),
            )
        }

    override fun toString() = "ProductDetails{productId='$productId'}"
}
