/*
 * Names the onboarding destinations as fixed constants; declaration order sets each ordinal value.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding.navigation

enum class IntercomOnboardingFragmentNavigation {
    ANNOUNCEMENT_DMC,
    ANNOUNCEMENT_BLUETOOTH,
    ANNOUNCEMENT_VOIP,
    SETUP,
    PERMISSIONS,
    CREATE_GROUP,
    VOIP,
    EXIT,
    AUTO_START,
    UPDATE
}
