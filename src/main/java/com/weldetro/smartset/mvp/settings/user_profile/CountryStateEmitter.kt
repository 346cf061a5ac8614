/*
 * Shows the selected country's name and flag drawable in the country field.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.custom_view.country_picker.Country
import com.weldetro.smartset.databinding.FragmentEditProfileBinding
import kotlinx.coroutines.flow.FlowCollector

internal class CountryStateEmitter(
    private val binding: FragmentEditProfileBinding
) : FlowCollector<Country?> {
    override suspend fun emit(country: Country?) {
        binding.etCountry.run {
            // A null country clears the text and passes 0 as the drawable id.
            setText(country?.name ?: "")
            setDrawableLeft(country?.flag ?: 0)
        }
    }
}
