/*
 * Callbacks that hide or show the pairing buttons.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners

interface GroupInteractionListener {
    fun onHidePairingButtons()
    fun onShowPairingButtons()
}
