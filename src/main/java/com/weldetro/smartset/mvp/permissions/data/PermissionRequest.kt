/*
 * Defines the permission onboarding screens as a closed set of requests, each bundling title and
 * description string resources, a background drawable and the ordered permissions to ask for. The
 * VoIP request uses a fixed three-item list, while the crash detection list is built once, when
 * its object is first initialized.
 */
package com.weldetro.smartset.mvp.permissions.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetro.smartset.R
import com.weldetro.smartset.utils.isBuildVersionBigger32

sealed class PermissionRequest private constructor(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val backgroundImage: Int,
    val permissionsList: List<Permission>
) {
    data object CrashDetection : PermissionRequest(
        title = R.string.crashDetOnboardingPermissionsScreenTitle,
        description = R.string.crashDetOnboardingPermissionsScreenDescription,
        backgroundImage = R.drawable.crash_detection_onboarding_bg,
        permissionsList = crashDetectionPermissions()
    )

    data object Voip : PermissionRequest(
        title = R.string.voIPOnboardingFirstStepTitle,
        description = R.string.voIPOnboardingFirstStepDescription,
        backgroundImage = R.drawable.bg_voip_onboarding_dimmed,
        permissionsList = mutableListOf(
            Permission.Microphone.Voip,
            Permission.Notification.Voip,
            Permission.ReadPhoneState.Voip
        )
    )
}

/**
 * The order of additions sets the order of the list; when isBuildVersionBigger32 returns false the
 * list has four entries, otherwise five.
 */
private fun crashDetectionPermissions(): List<Permission> = mutableListOf<Permission>().apply {
    this.add(Permission.PhysicalActivity)
    this.add(Permission.Location)
    this.add(Permission.BackgroundLocation)
    this.add(Permission.IgnoreBatteryOptimization)
    if (isBuildVersionBigger32()) {
        this.add(Permission.Notification.CrashDetection)
    }
}
