/*
 * Receives button outcomes from the helper's disconnect, incompatible-app and outdated-firmware
 * dialogs.
 */
package com.weldetro.smartset.base.view

interface DialogsStateListener {
    fun showDisconnectStateAndStartHomeUpdateFirmware()
    fun showDisconnectStateAndStartHomeIncompatibleApp()
    fun showDisconnectStateAfterClosingDisconnecteDialog()
}
