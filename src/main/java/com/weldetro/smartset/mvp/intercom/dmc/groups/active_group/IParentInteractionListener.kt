/*
 * Callbacks to a parent for toggling edit mode and entering the current group.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

interface IParentInteractionListener {
    fun isEditModeEnabled(enable: Boolean)
    fun onEnterCurrentGroup()
}
