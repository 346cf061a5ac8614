/*
 * Switches a button between enabled, checkable and fully opaque, and disabled, not checkable and
 * half transparent.
 */
package com.weldetro.smartset.extensions

import com.google.android.material.button.MaterialButton

fun MaterialButton.enable() {
    isEnabled = true
    isCheckable = true
    alpha = 1.0f
}

fun MaterialButton.disable() {
    isEnabled = false
    isCheckable = false
    alpha = 0.5f
}
