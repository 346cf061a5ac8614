/*
 * Navigation targets from the welcome flow as a closed set, so when-expressions can be exhaustive;
 * only NavigateCompleteDetails carries data, an Authorization.
 */
package com.weldetro.smartset.mvp.registration.navigation

import com.weldetro.smartset.domain.models.auth.Authorization

sealed class WelcomeNavigationRequest {

    object NavigateAppRegistration : WelcomeNavigationRequest()

    object NavigateNoConnection : WelcomeNavigationRequest()

    object NavigateDisabledGoogleServices : WelcomeNavigationRequest()

    data class NavigateCompleteDetails(val auth: Authorization) : WelcomeNavigationRequest()
}
