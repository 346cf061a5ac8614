/*
 * Sealed set of plan-screen destinations and actions, so a when expression over them can be
 * exhaustive. Only PackageGuide carries data, a video id.
 */
package com.weldetro.smartset.mvp.subscription.navigation

sealed class PlansNavigationRequest {

    object PlansList : PlansNavigationRequest()

    object SelectedPlan : PlansNavigationRequest()

    object MyPackage : PlansNavigationRequest()

    object Skeleton : PlansNavigationRequest()

    object BackPress : PlansNavigationRequest()

    object CancelSubscription : PlansNavigationRequest()

    data class PackageGuide(
        val videoId: String,
    ) : PlansNavigationRequest()
}
