/*
 * Shows or hides the soft keyboard for one view. Both functions do nothing when the input method
 * service is missing.
 */
package com.weldetro.smartset.utils.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focuses this view and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    // Focus is requested first because showSoftInput acts on the view that has focus.
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun hideKeyboard(view: View) {
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Any view in the window supplies the token the keyboard is hidden from.
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}
