/*
 * Shows or clears an error on a TextInputLayout, enabling error display before setting text and
 * disabling it after clearing.
 */
package com.weldetro.smartset.extensions

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.showError(text: String) {
    isErrorEnabled = true
    error = text
}

fun TextInputLayout.clearError() {
    error = null
    isErrorEnabled = false
}
