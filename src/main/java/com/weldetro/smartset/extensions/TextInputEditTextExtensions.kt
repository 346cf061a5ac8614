/*
 * Installs or removes an editor action listener that runs a callback only for one chosen IME
 * action id.
 */
package com.weldetro.smartset.extensions

import com.google.android.material.textfield.TextInputEditText

fun TextInputEditText.onIMEAction(action: Int, onHit: () -> Unit) {
    this.setOnEditorActionListener { _, actionId, _ ->
        when(actionId) {
            action -> {
                onHit.invoke()
                // Returning true consumes the matched action; other ids return false so the
                // default IME handling still runs.
                return@setOnEditorActionListener true
            }
            else -> return@setOnEditorActionListener false
        }
    }
}

fun TextInputEditText.clearIMEAction() {
    this.setOnEditorActionListener(null)
}
