/*
 * Each helper sets one of three BaseButton states and then calls updateButtonState right after.
 */
package com.weldetro.smartset.extensions

import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.base.view.ButtonState

fun BaseButton.disable() {
    buttonState = ButtonState.DISABLED
    updateButtonState()
}

fun BaseButton.active() {
    buttonState = ButtonState.SELECTED
    updateButtonState()
}

fun BaseButton.enable() {
    buttonState = ButtonState.ENABLED
    updateButtonState()
}
