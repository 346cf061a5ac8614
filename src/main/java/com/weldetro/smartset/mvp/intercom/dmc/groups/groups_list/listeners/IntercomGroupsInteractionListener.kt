package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners

import com.weldetro.smartset.domain.models.intercom.IntercomGroup

/**
 * Select mode is entered through onIntercomGroupSelectModeActive and left through
 * onIntercomGroupSelectModeInterrupt.
 */
interface IntercomGroupsInteractionListener {
    fun onIntercomGroupSelectModeActive()
    fun onEnterIntercomGroup(group: IntercomGroup)

    /**
     * Called when a group is deleted; "isLastGroupRemoved" tells whether it was the last remaining group.
     */
    fun onDeleteIntercomGroup(group: IntercomGroup, isLastGroupRemoved: Boolean)
    fun onIntercomGroupSelectModeInterrupt()
}
