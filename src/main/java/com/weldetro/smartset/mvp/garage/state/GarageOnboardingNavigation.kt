/*
 * Lists the six navigation targets the garage onboarding flow can emit, one per constant.
 */
package com.weldetro.smartset.mvp.garage.state

enum class GarageOnboardingNavigation {
    NAVIGATE_USER_PROFILE,
    NAVIGATE_HOME,
    NAVIGATE_OTA_UPDATE,
    NAVIGATE_CRASH_DETECTION,
    NAVIGATE_CRASH_DETECTION_ONBOARDING,
    NAVIGATE_SETTINGS
}
