/*
 * Callbacks from plan selection screens: scroll to a position, report the chosen offering, or
 * cancel a subscription.
 */
package com.weldetro.smartset.mvp.subscription.adapters

import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView

interface SelectPlanCallback {
    fun scrollToPosition(position: Int)
    fun onPlanSelected(offeringModelView: PurchaseOfferingModelView)
    fun cancelSubscription()
}
