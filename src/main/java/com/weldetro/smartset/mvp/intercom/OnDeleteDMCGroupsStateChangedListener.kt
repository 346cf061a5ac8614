package com.weldetro.smartset.mvp.intercom

/**
 * Told by IntercomSelectedGroupsService how many DMC groups are selected for deletion.
 */
interface OnDeleteDMCGroupsStateChangedListener {
    fun onNoGroupsSelected()

    fun onGroupsSelected(num: Int)
}
