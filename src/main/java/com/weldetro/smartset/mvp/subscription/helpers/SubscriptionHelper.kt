/*
 * Subscription-screen utilities: end-date formatting, lookup of an offering by store product id,
 * free-trial eligibility checks and a Google Play services availability check.
 */
package com.weldetro.smartset.mvp.subscription.helpers

import android.content.Context
import android.text.format.DateFormat
import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.Date

private const val DATE_FORMAT = "MMMM dd, yyyy"
private const val DATE_FORMAT_SHORT = "MMM. dd, yyyy"

fun getActiveSubscriptionEndDate(
    dateInMilliseconds: Long,
    isDateFormatShort: Boolean = false
): String {
    // DateFormat.format uses the device's default locale, so month names follow the system
    // language.
    val dateFormat = if (isDateFormatShort) DATE_FORMAT_SHORT else DATE_FORMAT
    return DateFormat.format(dateFormat, Date(dateInMilliseconds)).toString()
}

/**
 * Returns the first offering with any package holding a processor of that id, across all markets
 * and periods; returns null when nothing matches.
 */
fun List<PurchaseOfferingModelView>.findOfferModelByPurchaseId(purchaseId: String?) =
    this.firstOrNull {
        it.purchaseOffering.packages.any {
            it.paymentProcessors.any {
                it.id == purchaseId
            }
        }
    }

/**
 * Both eligibility checks require the user flag to be true; they differ only in which plan method
 * decides whether the plan offers a trial.
 */
fun isFreeTrialAvailableByDuration(plan: PurchaseOfferingModelView, isUserHasFreeTrial: Boolean) =
    plan.hasFreeTrialByDuration() && isUserHasFreeTrial

fun isFreeTrialAvailable(plan: PurchaseOfferingModelView, isUserHasFreeTrial: Boolean) =
    plan.hasFreeTrial() && isUserHasFreeTrial

/**
 * Any result other than SUCCESS, including services that need an update, counts as unavailable.
 */
fun isGoogleServicesAvailable(context: Context) = GoogleApiAvailability.getInstance()
    .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
