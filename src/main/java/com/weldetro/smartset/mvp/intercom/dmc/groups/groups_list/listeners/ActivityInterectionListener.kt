/*
 * Callbacks for group-selection mode, the back-arrow state, group-manager screen visibility and
 * edit mode.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners

interface ActivityInterectionListener {
    fun onSelectGroupsStateActive()
    fun changeBackButtonState(isBackArrow: Boolean)
    fun showHideGroupManagerScreen(isShow: Boolean)
    fun isActiveGroupEditModeEnabled(isEditModeEnable: Boolean)
}
