/*
 * Helpers that flip a SwitchCompat or read the opposite of its state.
 */
package com.weldetro.smartset.extensions

import androidx.appcompat.widget.SwitchCompat

fun SwitchCompat.reverse() {
    this.isChecked = !this.isChecked
}

val SwitchCompat.reversedValue: Boolean
    get() = !this.isChecked
