/*
 * Names the screens that ISettingsMainView.openCrashDetectionScreen can be told to open.
 */
package com.weldetro.smartset.mvp.settings

enum class CrashDetectionSettingScreen {
    SIGN_IN_ONBOARDING,
    SIGN_IN_CRASH_DETECTION,
    ONBOARDING,
    CRASH_DETECTION,
    LOCATION_DISABLED_DIALOG
}
