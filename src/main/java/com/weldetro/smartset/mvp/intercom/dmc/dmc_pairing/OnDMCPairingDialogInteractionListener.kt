/*
 * Callback the DMC pairing dialog calls when its Finish button is tapped.
 */
package com.weldetro.smartset.mvp.intercom.dmc.dmc_pairing

interface OnDMCPairingDialogInteractionListener {
    fun onFinishDMCPairing()
}
