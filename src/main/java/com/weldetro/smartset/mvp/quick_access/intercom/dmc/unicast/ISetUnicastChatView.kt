/*
 * Calls the presenter makes on the view: the unicast member was set, and new DMC data for the
 * rider list.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.services.DMCService

interface ISetUnicastChatView : IBaseView {
    fun onUnicastSetted()
    fun addGroupMembersListToRecyclerView(currentGroupInfo: DMCService?)
}
