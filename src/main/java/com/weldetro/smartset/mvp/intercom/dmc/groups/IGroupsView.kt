/*
 * View callbacks for listing groups, deleting one or several groups, showing the active group,
 * pairing phases and the no-groups state, plus a default name derived from the group count.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups

import com.weldetro.smartset.base.view.IBaseView

interface IGroupsView: IBaseView {

    fun onGroupList(withAnim: Boolean)
    fun onEndCurrentGroupDelete()
    fun onActiveGroup()
    fun onStartMultipleGroupDelete()
    fun onStartCurrentGroupDelete(groupName: String)
    fun onNewMemberAdded()
    fun onStartMemberPairing()
    fun onStartMasterPairing()
    fun onEndPairing()
    fun onNoGroupsSaved()
    fun getDefaultGroupName(groupsCount: Int): String


}
