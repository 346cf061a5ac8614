/*
 * Asks the view model's subscription use case to check for an active subscription.
 */
package com.weldetro.smartset.mvp.home

internal suspend fun checkActiveSubscription(viewModel: HomeViewModel) {
    viewModel.subscriptionUseCase.checkActiveSubscription()
}
