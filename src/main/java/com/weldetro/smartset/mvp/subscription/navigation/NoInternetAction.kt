/*
 * Lists the steps a no-internet dialog can be tied to. Only SetProductToBuy carries data: the
 * chosen PurchaseOfferingModelView.
 */
package com.weldetro.smartset.mvp.subscription.navigation

import com.weldetro.smartset.mvp.subscription.model.PurchaseOfferingModelView

sealed class NoInternetAction {
    object OpenSignInDialog : NoInternetAction()
    object OpenPlanList : NoInternetAction()
    object ActivateSubscription : NoInternetAction()

    data class SetProductToBuy(
        val product: PurchaseOfferingModelView,
    ) : NoInternetAction()
}
