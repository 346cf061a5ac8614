/*
 * Declares the callbacks through which the active-group screen receives state: bridge and
 * private-chat button states, mute state, group capacity and fullness, the chosen unicast member,
 * the full grouping record and the group name.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.mvp.quick_access.intercom.MuteState
import com.weldetro.smartset.mvp.quick_access.intercom.UnicastButtonState

interface IActiveGroupView : IBaseView {

    fun updateBridgeChatButtonState(state: UnicastButtonState)

    fun onUnsuccessufulBridge()

    fun onGroupCapacityChanged(maxGroupCapacity: Int)

    fun onFullGroupChanged(isFull: Boolean)

    fun updateMuteButtonState(state: MuteState)

    fun onUnicastSetted(member: Rider)

    fun updatePrivateChatButtonState(state: UnicastButtonState)

    fun addGroupMembersListToRecyclerView(dmcGroup: GroupingRecord)

    fun updateUiWithGroupName(groupName: String?)

}
