/*
 * Routes a user-info result: an incomplete profile goes to profile completion with the current
 * access token, while a completed one may show the marketing-agreement prompt through the popup
 * registry.
 */
package com.weldetro.smartset.mvp.home

import com.weldetro.smartset.domain.managers.popup.onShowSuspend
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.models.registration.completed

suspend fun consumeSetUserInfoResponse(
    viewModel: HomeViewModel,
    userInfo: UserInfo,
) {
    if (!userInfo.completed) {
        viewModel.homeNavigationUseCase.completeProfile(
            userInfo,
            viewModel.userCredentialsProvider.provideUserAuthAccessToken()
        )
    } else {
        viewModel.popupRegistry.fetch("com.weldetro.smartset.popup.id.marketing_agreement").onShowSuspend {
            // Both false and null approval open the prompt; only an explicit true skips it.
            if (userInfo.marketingApproval != true) {
                viewModel.homeNavigationUseCase.openMarketingApproval()
                // The shown count for this popup rises only when the prompt was actually opened.
                viewModel.popupRegistry.incrementShownTimes(it.id)
            }
        }
    }
}
