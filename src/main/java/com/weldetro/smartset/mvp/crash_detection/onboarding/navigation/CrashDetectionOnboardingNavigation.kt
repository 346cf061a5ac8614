/*
 * Closed set of navigation events for the crash detection onboarding, so a when over it can be
 * exhaustive. All cases but NoInternet are singleton objects.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.navigation

sealed class CrashDetectionOnboardingNavigation {
    object ChooseContact : CrashDetectionOnboardingNavigation()

    object CrashDetectionScreen : CrashDetectionOnboardingNavigation()

    object CrashSimulation : CrashDetectionOnboardingNavigation()

    object TryCrashSimulation : CrashDetectionOnboardingNavigation()

    object OffRoadDialog : CrashDetectionOnboardingNavigation()

    object SignIn : CrashDetectionOnboardingNavigation()

    object HomeScreen : CrashDetectionOnboardingNavigation()

    object Exit : CrashDetectionOnboardingNavigation()

    /**
     * NoInternet carries a callback for the receiver to run. As a data class, its equality
     * compares that function reference.
     */
    data class NoInternet(
        val action: () -> Unit,
    ) : CrashDetectionOnboardingNavigation()
}
