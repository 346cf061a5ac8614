/*
 * Limits the selection tracker to one unit at a time and refuses the lookup's placeholder key and
 * position.
 */
package com.weldetro.smartset.mvp.unit_select.adapter

import androidx.recyclerview.selection.SelectionTracker

class SingleSelectionPredicate : SelectionTracker.SelectionPredicate<String>() {
    override fun canSetStateForKey(key: String, nextState: Boolean): Boolean {
        if (key.isEmpty() || key == UnitItemDetailsLookup.EmptyItemDetails.selectionKey) {
            return false
        }
        // Grants only requests to select; a request to deselect a key is refused.
        return nextState
    }

    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
        return position != UnitItemDetailsLookup.EmptyItemDetails.position
    }

    override fun canSelectMultiple() = false
}
