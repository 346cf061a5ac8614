/*
 * Describes a user's purchased subscription: its level, features, end date, free-trial flag and
 * the package it was bought with.
 */
package com.weldetro.smartset.domain.models.subscriptions

import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel

data class Subscription(
    val id: String,
    val title: String,
    val level: SubscriptionPPFLevel,
    val userId: String,
    val endDate: Long,
    val guideVideoId: String,
    val features: List<PurchaseFeature>,
    val purchasePackage: PurchasePackageSubscription,
    val isFreeTrial: Boolean
) {
    /**
     * True only for a MONTHLY period. YEARLY or any other period gives false.
     */
    fun isMonthlySubscription(): Boolean {
        return purchasePackage.paymentPeriod == PaymentPeriod.MONTHLY
    }
}
