/*
 * Callbacks through which intercom quick-access state reaches a view: mute, bridge availability
 * and activity, private chat and its member, a missing current group, supported features and the
 * unlock dialog.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.GroupMember

interface IIntercomView : IBaseView {
    fun updateMuteButtonState(state: MuteState)
    fun updateBridgeAvailabilityState(isBridgeAvailable: Boolean)
    fun updateBridgeButtonState(isBridgeActive: Boolean)
    fun updatePrivateChatButtonState(buttonState: PrivateChatState)
    fun updatePrivateChatButtonWithMember(groupMember: GroupMember?)
    fun showUnlockFeatureDialog()
    fun showQuickAccessButtons()
    fun noAvailableCurrentGroup()
    fun updateDeviceSupportingFeatures(supportBridge: Boolean, supportPrivateChat: Boolean)
}
