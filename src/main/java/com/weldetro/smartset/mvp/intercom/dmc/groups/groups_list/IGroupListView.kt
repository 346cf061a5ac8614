/*
 * Declares the calls a groups-list presenter makes on its screen: two grouping-button variants,
 * create and leave dialogs, the group list, the active group and the leave button.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list

import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.domain.models.intercom.IntercomGroup

interface IGroupListView : IBaseView {

    fun showGroupingButtonsForCaip64()
    fun showGroupingButtonsForCaip9()

    fun showCreateGroupDialog(groupsCount: Int)
    fun dismissIntercomLeavePopup()

    fun setIntercomGroupsList(groups: List<IntercomGroup>)
    fun setActiveGroup(groupId: String)

    fun showHideLeaveGroupButton(shouldBeShown: Boolean, groupRole: GroupRole)
    fun showIntercomLeavePopup(groupName: String)
}
