/*
 * Describes a purchasable subscription offering with its features and per-period packages, and
 * looks up the monthly or yearly package and that package's Google Play processor id.
 */
package com.weldetro.smartset.domain.models.subscriptions

import com.weldetro.smartset.domain.models.subscriptions.enums.MarketType
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel

data class PurchaseOffering(
    val id: String,
    val title: String,
    val level: SubscriptionPPFLevel,
    val description: String,
    val guideVideoId: String,
    var features: MutableList<PurchaseFeature> = mutableListOf(),
    var packages: MutableList<PurchasePackage> = mutableListOf()
) {
    /**
     * Returns the first package whose period is MONTHLY, or null if none exists.
     */
    fun getMonthlyPurchasePackage(): PurchasePackage? {
        return packages.find { it.paymentPeriod == PaymentPeriod.MONTHLY }
    }

    fun getAnnualPurchasePackage(): PurchasePackage? {
        return packages.find { it.paymentPeriod == PaymentPeriod.YEARLY }
    }

    /**
     * Finds the monthly package, then its GOOGLE_PLAY_MARKET processor. A missing package or
     * processor gives an empty string instead of null.
     */
    fun getMonthlyPurchasePackageByGoogleMarket(): String {
        return getMonthlyPurchasePackage()?.paymentProcessors?.find { it.type == MarketType.GOOGLE_PLAY_MARKET }?.id ?: ""
    }

    /**
     * Same chain as the monthly variant, but for the YEARLY package.
     */
    fun getAnnualPurchasePackageByGoogleMarket(): String {
        return getAnnualPurchasePackage()?.paymentProcessors?.find { it.type == MarketType.GOOGLE_PLAY_MARKET }?.id ?: ""
    }
}
