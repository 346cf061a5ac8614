/*
 * Builds the request that activates a purchased subscription on the backend. It pairs the Google
 * Play processor id of the chosen plan with the purchase token, the package name and the Android
 * release version.
 */
package com.weldetro.smartset.mvp.subscription.helpers

import android.os.Build
import com.weldetro.smartset.data.datasource.network.models.subscription.requests.ActivateSubscriptionRequest
import com.weldetro.smartset.data.datasource.network.models.subscription.requests.StoreData
import com.weldetro.smartset.domain.models.subscriptions.billing.BillingPurchase
import com.weldetro.smartset.domain.models.subscriptions.enums.MarketType
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView

fun getActivateSubscriptionRequest(
    purchaseOfferToBuy: PurchaseOfferingModelView?, purchase: BillingPurchase?, packageName: String
): ActivateSubscriptionRequest {
    val packageBillingPackageId = getGooglePackageIdByPeriod(purchaseOfferToBuy)
    // A missing purchase or token is sent as an empty purchase token.
    return ActivateSubscriptionRequest(
        subscriptionId = packageBillingPackageId,
        phoneOSVersion = Build.VERSION.RELEASE,
        storeData = StoreData(
            purchaseToken = purchase?.purchaseToken.orEmpty(), packageName = packageName
        )
    )
}

/**
 * Finds the package whose period matches the chosen duration, then that package's Google Play
 * processor; any missing step, including a null argument, yields an empty string.
 */
fun getGooglePackageIdByPeriod(purchaseOfferToBuy: PurchaseOfferingModelView?) =
    purchaseOfferToBuy?.purchaseOffering?.packages?.firstOrNull {
        it.paymentPeriod == purchaseOfferToBuy.chosenPlanDuration
    }?.paymentProcessors?.firstOrNull {
        it.type == MarketType.GOOGLE_PLAY_MARKET
    }?.id ?: ""
