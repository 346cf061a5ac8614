/*
 * Sealed set of one-off navigation events the invite members view model sends to its screen, each
 * carrying only the data its target needs.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.invite_members

import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef

sealed interface InviteMembersNavigation {

    /**
     * Carries the device type the dialog should ask the user to connect.
     */
    data class NeedConnectedDeviceDialog(val deviceType: DeviceType) : InviteMembersNavigation
    data class InviteMembers(val groupRef: GroupRef) : InviteMembersNavigation
    data object UnknownError : InviteMembersNavigation
    data object PairingBridgeDialog : InviteMembersNavigation
    data class UnSuccessFulBridge(val channel: BluetoothChannel) : InviteMembersNavigation
    data object Dismiss : InviteMembersNavigation
}
