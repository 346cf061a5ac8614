/*
 * Builds subscription view models by pairing each domain PurchaseOffering with the Play Billing
 * ProductDetails that match its monthly and annual Google Play SKUs. The output keeps the order of
 * offeringsList.
 */
package com.weldetro.smartset.mvp.subscription.mappers

import com.android.billingclient.api.ProductDetails
import com.weldetro.smartset.domain.models.subscriptions.PurchaseOffering
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView

class RemoteToUIMapper {
    fun toUIPurchaseOfferingModel(subscriptionProducts: List<ProductDetails>, offeringsList: List<PurchaseOffering>): List<PurchaseOfferingModelView> {

        val purchaseOfferingViewList = mutableListOf<PurchaseOfferingModelView>()

        offeringsList.forEach { offering ->
            val monthlyPlanSku = offering.getMonthlyPurchasePackageByGoogleMarket()
            val annualPPlanSku = offering.getAnnualPurchasePackageByGoogleMarket()

            // If several products share a productId, firstOrNull keeps only the first match.
            val monthlyProduct = subscriptionProducts.firstOrNull { it.productId == monthlyPlanSku }
            val annualProduct = subscriptionProducts.firstOrNull { it.productId == annualPPlanSku }

            // An offering without both products loaded is skipped silently, so the result can be
            // shorter than offeringsList, or empty when subscriptionProducts is empty.
            if (monthlyProduct != null && annualProduct != null) {

                purchaseOfferingViewList.add(
                    PurchaseOfferingModelView(
                        purchaseOffering = offering,
                        monthlyProductDetails = monthlyProduct,
                        annualProductDetails = annualProduct
                    )
                )
            }

        }
        return purchaseOfferingViewList
    }
}
