/*
 * Closed set of onboarding navigation events; CreateGroup and Exit carry data, while the other
 * four are parameterless singletons.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding.navigation

import com.pelrorel.voip.core.group.domain.IntercomType

sealed class IntercomOnboardingNavigation {
    data class CreateGroup(val intercomType: IntercomType) : IntercomOnboardingNavigation()

    /**
     * exitWithResult defaults to false, so Exit() with no argument equals Exit(false).
     */
    data class Exit(val exitWithResult: Boolean = false) : IntercomOnboardingNavigation()

    data object Announcement : IntercomOnboardingNavigation()
    data object Setup : IntercomOnboardingNavigation()
    data object Permissions : IntercomOnboardingNavigation()
    data object AutoStart : IntercomOnboardingNavigation()
}
