/*
 * Closed set of navigation targets for the intercom method step, so a when over it needs no else
 * branch; two targets carry the type they concern.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding.intercom_method

import com.weldetro.smartset.device.services.configs.DeviceType
import com.pelrorel.voip.core.group.domain.IntercomType

sealed class IntercomOnboardingNavigation {
    data class NeedConnectedDeviceDialog(val deviceType: DeviceType) : IntercomOnboardingNavigation()
    data class LetsGetStarted(val intercomType: IntercomType) : IntercomOnboardingNavigation()

    data object Bluetooth : IntercomOnboardingNavigation()
}
