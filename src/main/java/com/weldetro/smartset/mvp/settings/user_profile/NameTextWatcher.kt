/*
 * Copies the first name field's text into the fragment's view model after each edit, and sends an
 * absent text as an empty string.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import android.text.Editable
import android.text.TextWatcher

internal class NameTextWatcher(private val fragment: EditProfileFragment) : TextWatcher {
    /**
     * Only the finished text is needed, so the before and during callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.setName(s?.toString() ?: "")
    }
}
