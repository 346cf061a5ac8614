/*
 * Declares the setup steps for a country picker bottom sheet: styling, list setup, binding-based
 * UI initialization and the search field.
 */
package com.weldetro.smartset.custom_view.country_picker.listeners

import android.view.View
import com.weldetro.smartset.databinding.CountryPickerBinding

interface BottomSheetInteractionListener {
    fun setCustomStyle(view: View)
    fun setupRecyclerView(view: View)
    fun initiateUi(binding: CountryPickerBinding)
    fun setSearchEditText()
}
