/*
 * View contract for the no-groups screen's grouping buttons and the group-creation dialog.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.no_groups

import com.weldetro.smartset.base.view.IBaseView

interface INoIntercomGroupsView : IBaseView {
    fun showGroupingButtonsForCaip64()

    fun showGroupingButtonsForCaip9()

    fun showCreateGroupDialog(groupsCount: Int)
}
