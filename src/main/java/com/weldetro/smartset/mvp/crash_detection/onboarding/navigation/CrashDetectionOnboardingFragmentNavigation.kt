/*
 * Enumerates six onboarding fragment destinations, from ANNOUNCEMENT to COMPLETE.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.navigation

enum class CrashDetectionOnboardingFragmentNavigation {
    ANNOUNCEMENT,
    SETUP,
    PERMISSIONS,
    AUTO_START,
    EMERGENCY_CONTACT,
    COMPLETE,
}
