/*
 * Process-wide holder for the DMC groups chosen for removal. Adding or removing a group notifies
 * the single registered listener with the new count, or reports that none is selected. Clearing
 * does not notify. The listener is set by IntercomActivity in setupViews and kept until replaced.
 */
package com.weldetro.smartset.mvp.intercom

import android.util.Log
import com.weldetro.smartset.domain.models.intercom.IntercomGroup

object IntercomSelectedGroupsService {
    /**
     * mutableSetOf keeps insertion order; adds dedupe by equals, but removal and lookup match by
     * groupId.
     */
    private val selectedGroups = mutableSetOf<IntercomGroup>()
    private var selectedGroupNumbersListener: OnDeleteDMCGroupsStateChangedListener? = null
    /**
     * Set from the caller on each add and reset to false on any removal.
     */
    var areAllGroupsSelected: Boolean = false

    fun addGroupToSelection(
        group: IntercomGroup,
        areAllGroupsSelected: Boolean
    ) {
        if (!selectedGroups.contains(group)) {
            selectedGroups.add(group)
        }
        this.areAllGroupsSelected = areAllGroupsSelected
        Log.d("IntercomGroupsService", "All groups selected $areAllGroupsSelected")
        updateGroupsNumberListener()
    }

    fun removeGroupFromSelected(group: IntercomGroup) {
        // Removes every entry with the same groupId, even if other fields differ.
        selectedGroups.removeAll {
            it.groupId == group.groupId
        }
        areAllGroupsSelected = false
        updateGroupsNumberListener()
    }

    /**
     * Does not call the listener, so the activity must reset its own toolbar, as
     * interruptSelectGroupsState does.
     */
    fun clearSelectedGroups() {
        selectedGroups.clear()
    }

    /**
     * Returns the backing set itself, so a later clear also empties what callers hold.
     */
    fun getSelectedGroups(): Set<IntercomGroup> {
        return selectedGroups
    }

    fun setGroupCapacityListener(
        selectedGroupNumbersListener: OnDeleteDMCGroupsStateChangedListener
    ) {
        this.selectedGroupNumbersListener = selectedGroupNumbersListener
    }

    fun isGroupSelected(group: IntercomGroup): Boolean {
        return selectedGroups.any { group.groupId == it.groupId }
    }

    private fun updateGroupsNumberListener() {
        if (selectedGroups.isEmpty()) {
            selectedGroupNumbersListener?.onNoGroupsSelected()
        } else
            selectedGroupNumbersListener?.onGroupsSelected(selectedGroups.size)
    }
}
