/*
 * Defines the closed set of navigation events that a group settings screen can emit, with each
 * event carrying only the data its target needs, such as a group reference, a device type or a
 * callback.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.navigation

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError

sealed class IntercomGroupSettingsNavigation{
    data object UnknownError: IntercomGroupSettingsNavigation()
    /**
     * tryAgain defaults to an empty lambda, so an Error built without a retry action does nothing
     * when invoked. Data class equality compares this lambda by reference.
     */
    data class Error(val error: IntercomError<GroupError>, val tryAgain: () -> Unit = {}): IntercomGroupSettingsNavigation()
    data class NeedConnectedDeviceDialog(val deviceType: DeviceType): IntercomGroupSettingsNavigation()
    data class InviteMembers(val groupRef: GroupRef): IntercomGroupSettingsNavigation()
    data class InviteMembersBridge(val groupRef: GroupRef): IntercomGroupSettingsNavigation()
    data class RemoveMembers(val groupRef: GroupRef): IntercomGroupSettingsNavigation()
    data class ChangeGroupName(val groupRef: GroupRef): IntercomGroupSettingsNavigation()
    /**
     * groupImageUrl is nullable, so receivers must handle a group with no current image.
     */
    data class ChangeGroupImage(val groupRef: GroupRef, val groupImageUrl: String?): IntercomGroupSettingsNavigation()
    data class ShowLeaveGroupAlert(val groupName: String, val onLeave:()-> Unit): IntercomGroupSettingsNavigation()
    data class ShowPleaseWaitDialog(val groupName: String): IntercomGroupSettingsNavigation()
    data class SetupPrivateChat(val groupRef: GroupRef): IntercomGroupSettingsNavigation()
    data object LeaveGroup: IntercomGroupSettingsNavigation()
    data object PrivateChatOnboardingPopup: IntercomGroupSettingsNavigation()
    /**
     * This event carries no group data, unlike ShowPleaseWaitDialog, which takes a group name.
     */
    data object HidePleaseWaitDialog: IntercomGroupSettingsNavigation()
    data object Finish: IntercomGroupSettingsNavigation()
}
