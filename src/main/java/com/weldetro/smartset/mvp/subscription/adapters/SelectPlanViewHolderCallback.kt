/*
 * Lets a view holder report the payment period chosen for the item at a position.
 */
package com.weldetro.smartset.mvp.subscription.adapters

import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod

interface SelectPlanViewHolderCallback {
    fun choosePlanType(position: Int, planType: PaymentPeriod)
}
