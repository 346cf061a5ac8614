/*
 * Callbacks for save and back presses and for dismissing all bottom dialogs.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

interface ActiveGroupInteractionListener {

    fun onSaveButtonPress()
    fun onBackButtonPress()
    fun onDissmisAllBottomDialogs()
}
