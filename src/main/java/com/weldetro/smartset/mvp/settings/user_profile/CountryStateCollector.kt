/*
 * Feeds each country value from the view model into the country field until collection ends.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.databinding.FragmentEditProfileBinding

internal suspend fun EditProfileFragment.collectCountryState(binding: FragmentEditProfileBinding) {
    viewModel.countryStateFlow.collect(CountryStateEmitter(binding))
}
