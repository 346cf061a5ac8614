/*
 * Builds the Google Play Billing request objects for subscription purchases. It first builds a
 * product-details query that covers the monthly and annual product of every offering. Once the
 * returned ProductDetails sit in a PurchaseOfferToBuy, it builds the parameters that launch the
 * purchase flow. getBillingFlowParams relies on getProductDetailsParam to pick the plan and offer
 * token, and adds replacement settings only when a current purchase exists.
 */
package com.weldetro.smartset.mvp.subscription.helpers

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.weldetro.smartset.domain.models.subscriptions.PurchaseOffering
import com.weldetro.smartset.domain.models.subscriptions.billing.BillingPurchase
import com.weldetro.smartset.domain.models.subscriptions.enums.ChangeSubscriptionType
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferToBuy

class BillingHelper {

    /**
     * Adds two subscription products per offering, monthly first and then annual, so two offerings
     * give four entries; a null list yields a query with an empty product list.
     */
    fun buildQueryProductDetailsParams(purchaseOfferingList: List<PurchaseOffering>?): QueryProductDetailsParams {
        val products = ArrayList<QueryProductDetailsParams.Product>()
        purchaseOfferingList?.let { list ->
            for (item in list) {
                val monthlyProductId = item.getMonthlyPurchasePackageByGoogleMarket()
                val annualProductId = item.getAnnualPurchasePackageByGoogleMarket()

                products.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(monthlyProductId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )

                products.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(annualProductId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            }
        }

        return QueryProductDetailsParams.newBuilder().setProductList(products).build()
    }

    /**
     * Always returns exactly one entry. The chosen plan duration selects the annual or monthly
     * details, and the payment state selects the free-trial or base offer token; when no matching
     * offer exists the token is an empty string.
     */
    private fun getProductDetailsParam(product: PurchaseOfferToBuy): List<BillingFlowParams.ProductDetailsParams> {
        val productDetails = when (product.modelView.chosenPlanDuration) {
            PaymentPeriod.YEARLY -> product.modelView.annualProductDetails
            PaymentPeriod.MONTHLY -> product.modelView.monthlyProductDetails
        }

        return listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.getOfferTokenByPaymentState(product.paymentState) ?: "")
                .build()
        )
    }

    fun getBillingFlowParams(
        purchase: BillingPurchase?,
        product: PurchaseOfferToBuy
    ): BillingFlowParams {
        val productDetailsParam = getProductDetailsParam(product)

        // A non-null purchase means the user already holds a subscription, so the flow is sent as
        // a replacement of that purchase rather than as a new one.
        return if (purchase != null) {
            // UPGRADE and INITIAL switch at once and charge full price; any other type, such as
            // DOWNGRADE or CROSSGRADE, uses DEFERRED, which under Play Billing takes effect when
            // the current period renews.
            val replacementMode = if (product.subscriptionType == ChangeSubscriptionType.UPGRADE ||
                product.subscriptionType == ChangeSubscriptionType.INITIAL) {
                //5
                BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE
            } else {
                //6
                BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
            }

            // The old purchase token ties the new plan to the subscription it replaces; a null
            // token is sent as an empty string.
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParam)
                .setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(purchase.purchaseToken ?: "")
                        .setSubscriptionReplacementMode(replacementMode)
                        .build()
                ).build()
        } else {
            // With no existing purchase only the product details are sent, which makes this a
            // plain first purchase.
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParam)
                .build()
        }
    }
}
