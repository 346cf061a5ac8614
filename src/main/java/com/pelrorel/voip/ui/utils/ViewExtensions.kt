/*
 * Extension helpers that show or hide the soft keyboard for an EditText and set a Button's
 * background colour from its enabled state.
 */
package com.pelrorel.voip.ui.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.pelrorel.voip.R

fun EditText.showKeyboard() {
    // Runs 50 ms later on the view's message queue, not immediately.
    postDelayed({
        this.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        // Cursor goes past the last character: text of length 5 gives index 5.
        this.setSelection(text.length)
    }, 50L)
}

fun EditText.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

fun Button.enable(enabled: Boolean) {
    isEnabled = enabled
    if (enabled) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.voip_accent))
    } else {
        setBackgroundColor(ContextCompat.getColor(context, R.color.voip_disabled_primary))
    }
    // Text colour stays the same in both states.
    setTextColor(ContextCompat.getColor(context, R.color.voip_title_color))
}
