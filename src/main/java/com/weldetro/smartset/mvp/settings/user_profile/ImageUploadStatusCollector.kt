/*
 * Routes each photo upload state from the view model to the emitter that updates the photo
 * controls.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.databinding.FragmentEditProfileBinding

internal suspend fun EditProfileFragment.collectImageUploadStatus(binding: FragmentEditProfileBinding) {
    viewModel.imageUploadingStatusFlow.collect(ImageUploadStatusEmitter(this, binding))
}
