/*
 * Declares what the active DMC group screen must show: the group name, the member list built from
 * a DMCService with a private chat support flag, capacity and full-group changes, the unicast
 * member, Bluetooth-mode limits, and the state of the add-passenger, mute, bridge chat and private
 * chat buttons.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.MuteState

interface IActiveGroupView : IBaseView {
    fun updateUiWithGroupName(name: String?)
    fun addGroupMembersListToRecyclerView(currentGroupInfo: DMCService, isSupportPrivateChat: Boolean)
    fun onGroupCapacityChanged(capacity: Int)
    fun onFullGroupChanged(isFull: Boolean)
    fun onUnicastSetted(unicastMember: IntercomGroupMember?)
    fun updateUiWhenBluetoothModeNotSupported(supportICBridge: Boolean, supportPrivateChat: Boolean)
    fun getDefaultGroupName(groupsCount: Int): String
    fun onUnsuccessufulBridge()
    fun updateAddPassengerButton(isLocked: Boolean)
    fun updateMuteButtonState(state: MuteState)
    /**
     * Both button-state methods take the quick_access PrivateChatState, not the enum of the same
     * name in this package.
     */
    fun updateBridgeChatButtonState(buttonState: com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState)
    fun updatePrivateChatButtonState(buttonState: com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState)
}
