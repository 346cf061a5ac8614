/*
 * Holds the billing purchase, store product details, pending-plan prices and device info for a
 * device's subscriptions, and derives display values from them. These include prices, string
 * resource ids for plan type and period, and flags for ownership, cancellation and crossgrade.
 * Every input is a mutable var and every derived value is a getter, so each read reflects the
 * fields as they stand at that moment. Missing data falls back to false, null or 0L. Where monthly
 * cannot be confirmed, the yearly branch is chosen.
 */
package com.weldetro.smartset.mvp.subscription.model

import com.android.billingclient.api.ProductDetails
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.models.subscriptions.DeviceInfo
import com.weldetro.smartset.domain.models.subscriptions.PurchaseOffering
import com.weldetro.smartset.domain.models.subscriptions.billing.BillingPurchase
import com.weldetro.smartset.domain.models.subscriptions.enums.MarketType
import com.weldetro.smartset.mvp.subscription.helpers.getFullPrice

class SubscriptionUI(
    var purchase: BillingPurchase? = null,
    var monthlyProductDetailsActiveSubscription: ProductDetails? = null,
    var annualProductDetailsActiveSubscription: ProductDetails? = null,
    var monthlyPendingSubscriptionPrice: String? = null,
    var annualPendingSubscriptionPrice: String? = null,
    var deviceInfo: DeviceInfo? = null,
    var purchaseOfferingActiveSubscription: PurchaseOffering? = null,
    var purchaseOfferingPendingSubscription: PurchaseOffering? = null
) {

    val userId: String? get() = deviceInfo?.activePPFSubscription?.userId

    /**
     * True only when the active subscription's payment processor type equals GOOGLE_PLAY_MARKET; a
     * null anywhere in the chain gives false.
     */
    val isSubscriptionBoughtByGoogleMarket: Boolean get() {
        return deviceInfo?.activePPFSubscription?.purchasePackage?.paymentProcessor?.type == MarketType.GOOGLE_PLAY_MARKET
    }

    val isMonthlyActiveSubscription: Boolean get() {
        return deviceInfo?.activePPFSubscription?.isMonthlySubscription() ?: false
    }

    val isMonthlyPendingSubscription: Boolean get() {
        return deviceInfo?.pendingPPFSubscription?.isMonthlySubscription() ?: false
    }

    val isActiveAndNotCancelled: Boolean get() {
        return hasActiveSubscription() && !isCancelledSubscription
    }

    /**
     * Needs a purchase to be present: with no purchase this is false even when an active
     * subscription exists.
     */
    val isCancelledSubscription: Boolean get() {
        return purchase != null && !purchase!!.isAutoRenewing
    }

    fun hasActiveSubscription(): Boolean {
        return deviceInfo?.activePPFSubscription != null
    }

    fun hasPendingSubscription(): Boolean {
        return deviceInfo?.pendingPPFSubscription != null
    }

    /**
     * Compares the active and pending subscription ids; when both are absent, null equals null and
     * the result is true.
     */
    val isCrossgrade get() = deviceInfo?.activePPFSubscription?.id ==
            deviceInfo?.pendingPPFSubscription?.id

    /**
     * Any non-monthly case, including missing deviceInfo, yields the yearly price.
     */
    val activePlanPrice: String? get() {
        return if (isMonthlyActiveSubscription) monthlyPriceActiveSubscription else yearlyPriceActiveSubscription
    }

    /**
     * The monthly branch appends a space while the yearly one does not; a null price becomes the
     * text "null" in either branch.
     */
    val activePlanPriceByPeriod: String get() {
        return if (isMonthlyActiveSubscription) {
            "${monthlyPriceActiveSubscription} "
        } else {
            yearlyPriceActiveSubscription.toString()
        }
    }

    /**
     * Returns a string resource id for the caller to resolve, not the text itself.
     */
    val activePlanPerPeriodString: Int get() {
        return if (isMonthlyActiveSubscription) {
            R.string.ppfMiscPricePerMonth
        } else {
            R.string.ppfMiscPricePerYear
        }
    }

    val monthlyPriceActiveSubscription: String? get() {
        return monthlyProductDetailsActiveSubscription?.getFullPrice()
    }

    val yearlyPriceActiveSubscription: String? get() {
        return annualProductDetailsActiveSubscription?.getFullPrice()
    }

    /**
     * Pending prices come from the string fields set directly on this object, not from product
     * details; both branches append a space.
     */
    val pendingPlanPriceByPeriod: String get() {
        return if (isMonthlyPendingSubscription) {
            "${monthlyPendingSubscriptionPrice} "
        } else {
            "${annualPendingSubscriptionPrice} "
        }
    }

    val pendingPlanPerPeriodInt: Int get() {
        return if (isMonthlyPendingSubscription) R.string.ppfMiscPricePerMonth else R.string.ppfMiscPricePerYear
    }

    val activePlanType: Int get() {
        return if (isMonthlyActiveSubscription) R.string.ppfMiscMonthly else R.string.ppfMiscYearly
    }

    val activeFullPlanType: Int get() {
        return if (isMonthlyActiveSubscription) R.string.ppfMiscMonthlyPlan else R.string.ppfMiscYearlyPlan
    }

    val pendingPlanType: Int get() {
        return if (isMonthlyPendingSubscription) R.string.ppfMiscMonthly else R.string.ppfMiscYearly
    }

    val pendingFullPlanType: Int get() {
        return if (isMonthlyPendingSubscription) R.string.ppfMiscMonthlyPlan else R.string.ppfMiscYearlyPlan
    }

    /**
     * A null userId never equals the non-null currentUserId, so without device info this is false.
     */
    fun canChangeSubscriptionByThisUser(currentUserId: String): Boolean {
        return userId == currentUserId && isSubscriptionBoughtByGoogleMarket
    }

    /**
     * Gives 0L when there is no device info or no active subscription.
     */
    val endDateActiveSubscription: Long get() {
        return deviceInfo?.activePPFSubscription?.endDate ?: 0L
    }

    val isActiveSubscriptionOnFreeTrial get() =
        deviceInfo?.activePPFSubscription?.isFreeTrial ?: false
}
