/*
 * Feeds each activities value from the view model into the activities field until collection ends.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.databinding.FragmentEditProfileBinding

internal suspend fun EditProfileFragment.collectActivitiesState(binding: FragmentEditProfileBinding) {
    viewModel.activitiesStateFlow.collect(ActivitiesStateEmitter(binding, this))
}
