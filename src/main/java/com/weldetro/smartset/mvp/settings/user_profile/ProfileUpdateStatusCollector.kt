/*
 * Routes each profile save state from the view model to the emitter that drives the spinner, error
 * dialog and navigation.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.databinding.FragmentEditProfileBinding

internal suspend fun EditProfileFragment.collectProfileUpdateStatus(binding: FragmentEditProfileBinding) {
    viewModel.profileUpdateStatusFlow.collect(ProfileUpdateStatusEmitter(binding, this))
}
