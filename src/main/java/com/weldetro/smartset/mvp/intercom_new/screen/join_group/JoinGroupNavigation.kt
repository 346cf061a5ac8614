/*
 * The closed set of screens and dialogs that the join-group flow can ask its screen to show, so a
 * when over it needs no else branch. Most cases carry no data. OtaUpdate carries the DeviceType to
 * update, and Group carries the JoinGroupInfo of the group.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.join_group

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo

sealed class JoinGroupNavigation {
    data object NoInternet : JoinGroupNavigation()
    data object SignIn : JoinGroupNavigation()
    data object Onboarding : JoinGroupNavigation()
    data object Finish : JoinGroupNavigation()
    data object DeviceLessSelection : JoinGroupNavigation()
    data object UnitRequiredDialog : JoinGroupNavigation()
    data object IncompatibleDeviceDialog : JoinGroupNavigation()
    data object VoipUnavailableDialog : JoinGroupNavigation()
    data object GroupIsFullDialog : JoinGroupNavigation()
    data object GroupNotFoundDialog : JoinGroupNavigation()
    data object SomethingWentWrongDialog : JoinGroupNavigation()
    data object JoinGroup : JoinGroupNavigation()
    data class OtaUpdate(val deviceType: DeviceType) : JoinGroupNavigation()
    data class Group(val groupInfo: JoinGroupInfo) : JoinGroupNavigation()
}
