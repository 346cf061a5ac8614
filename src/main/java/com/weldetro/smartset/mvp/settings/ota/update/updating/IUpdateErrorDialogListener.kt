/*
 * Cancel and retry actions offered by the update error dialog.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating

interface IUpdateErrorDialogListener {
    fun onCancelClick()
    fun onRetryClick()
}
