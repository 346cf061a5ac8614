/*
 * Holds one offering, its monthly and annual ProductDetails, and the period the user selected. The
 * price, period label and trial queries all branch on chosenPlanDuration. Because it is a var,
 * changing it changes what those queries return afterwards.
 */
package com.weldetro.smartset.mvp.subscription.model

import com.android.billingclient.api.ProductDetails
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.models.subscriptions.PurchaseOffering
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod
import com.weldetro.smartset.mvp.subscription.helpers.getFullPrice
import com.weldetro.smartset.mvp.subscription.helpers.hasFreeTrial

data class PurchaseOfferingModelView(
    var purchaseOffering: PurchaseOffering,
    var monthlyProductDetails: ProductDetails,
    var annualProductDetails: ProductDetails,
    var chosenPlanDuration: PaymentPeriod = PaymentPeriod.MONTHLY
) {

    fun getPriceByDuration(): String? {
        // Every period other than MONTHLY takes the annual product.
        return if (chosenPlanDuration == PaymentPeriod.MONTHLY) {
            monthlyProductDetails.getFullPrice()
        } else {
            annualProductDetails.getFullPrice()
        }
    }

    /**
     * Returns a string resource ID for the caller to resolve and format with the price.
     */
    fun getPendingPlanPerPeriodInt(): Int {
        return if (chosenPlanDuration == PaymentPeriod.MONTHLY) {
            R.string.ppfMiscPricePerMonth
        } else {
            R.string.ppfMiscPricePerYear
        }
    }

    fun hasFreeTrialByDuration(): Boolean {
        return if (chosenPlanDuration == PaymentPeriod.MONTHLY) {
            hasFreeTrialMonthly()
        } else {
            hasFreeTrialYearly()
        }
    }

    /**
     * Unlike hasFreeTrialByDuration, this ignores the selected period and is true if either plan
     * offers a trial.
     */
    fun hasFreeTrial(): Boolean {
        return hasFreeTrialMonthly() || hasFreeTrialYearly()
    }

    private fun hasFreeTrialMonthly() = monthlyProductDetails.hasFreeTrial()

    private fun hasFreeTrialYearly() = annualProductDetails.hasFreeTrial()
}
