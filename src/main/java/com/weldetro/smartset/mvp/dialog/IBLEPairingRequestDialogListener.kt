/*
 * Declares the one callback that is run when the reconnect BLE button is clicked.
 */
package com.weldetro.smartset.mvp.dialog

interface IBLEPairingRequestDialogListener {
    fun onReconnectBLEButtonClick()
}
