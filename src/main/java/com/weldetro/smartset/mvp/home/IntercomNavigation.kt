/*
 * Intercom destinations that HomeViewModel sends through its intercom channel; being sealed, a
 * when over them can be exhaustive. UpdateRequiredDialog carries the unit's type, and OpenIntercom
 * carries a group id or null.
 */
package com.weldetro.smartset.mvp.home

import com.weldetro.smartset.device.services.configs.DeviceType
import com.pelrorel.voip.core.group.domain.IntercomType

sealed class IntercomNavigation {

    data class OpenIntercom(val type: IntercomType, val groupId: String?) : IntercomNavigation()

    data class IntercomOnboarding(val intercomType: IntercomType) : IntercomNavigation()

    data object OldIntercom : IntercomNavigation()

    data object NoInternet : IntercomNavigation()

    data object SignIn : IntercomNavigation()

    data object IncompatibleDeviceDialog : IntercomNavigation()

    data class UpdateRequiredDialog(val deviceType: DeviceType) : IntercomNavigation()
}
