/*
 * Callback for the picked country, which may arrive as null.
 */
package com.weldetro.smartset.custom_view.country_picker.listeners

import com.weldetro.smartset.custom_view.country_picker.Country

interface OnCountryPickerListener {
    fun onSelectCountry(country: Country?)
}
