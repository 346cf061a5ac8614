/*
 * Fills the cancel-subscription row with a footer that explains when the current subscription
 * ends, and sends taps on its cancel button to the shared plan callback. bind reads the active and
 * pending offering levels and the active end date from the SubscriptionUI given at construction.
 * It then picks the crossgrade or the downgrade wording and wires the click.
 */
package com.weldetro.smartset.mvp.subscription.adapters.viewholders

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.CancelSubscriptionItemBinding
import com.weldetro.smartset.mvp.subscription.adapters.BaseSubscriptionHolder
import com.weldetro.smartset.mvp.subscription.adapters.SelectPlanCallback
import com.weldetro.smartset.mvp.subscription.helpers.getActiveSubscriptionEndDate
import com.weldetro.smartset.mvp.subscription.helpers.getSubscriptionStringUppercase
import com.weldetro.smartset.mvp.subscription.model.SubscriptionUI

class CancelSubscriptionViewHolder(
    private val cancelItem: CancelSubscriptionItemBinding,
    private val subscriptionUI: SubscriptionUI,
    private val callback: SelectPlanCallback
) : BaseSubscriptionHolder(cancelItem.root) {


    fun bind() {
        // Either level string is null when SubscriptionUI has no active or pending offering.
        val activeSubLevelStr = subscriptionUI.purchaseOfferingActiveSubscription?.level?.getSubscriptionStringUppercase(cancelItem.root.context)
        val pendingSubLevelStr = subscriptionUI.purchaseOfferingPendingSubscription?.level?.getSubscriptionStringUppercase(cancelItem.root.context)
        val subFinishDate = getActiveSubscriptionEndDate(subscriptionUI.endDateActiveSubscription)

        // The crossgrade message takes only the end date. The downgrade message takes the pending
        // level, then the active level, then the date, and this order must match the placeholders
        // in that string resource.
        if (subscriptionUI.isCrossgrade) {
            cancelItem.activeUntilTitle.text = cancelItem.root.context.getString(R.string.ppfScreenManagePackageCrossGradeFooterCancelInfoMsg).format(subFinishDate)
        } else {
            cancelItem.activeUntilTitle.text = cancelItem.root.context.getString(R.string.ppfScreenManagePackageDowngradeFooterCancelInfoMsg, pendingSubLevelStr, activeSubLevelStr, subFinishDate).format()
        }

        // Each bind replaces the listener, so a reused holder still fires only one
        // cancelSubscription.
        cancelItem.cancelSubscription.setOnClickListener {
            callback.cancelSubscription()
        }
    }

}
