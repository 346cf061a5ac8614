/*
 * Drives saving of the edit profile form. It shows a spinner while the save runs, an error dialog
 * on failure, and navigation back to the profile screen once the update succeeds.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.databinding.FragmentEditProfileBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.state.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileUpdateStatusEmitter(
    private val binding: FragmentEditProfileBinding,
    private val fragment: EditProfileFragment
) : FlowCollector<UiState<Boolean>> {
    override suspend fun emit(uiState: UiState<Boolean>) {
        when (uiState) {
            is UiState.Loading -> binding.progressLoading.show()

            is UiState.Error -> {
                binding.progressLoading.hide()
                // Unlike the photo upload error, no callback is passed, so the form keeps its
                // current image and values.
                fragment.dialogHelper.showErrorDialogBasedOnErrorType(
                    uiState.isNetworkError(),
                    uiState.tryAgain
                )
            }

            is UiState.Success -> {
                binding.progressLoading.hide()
                // The view model performs the navigation after the spinner is hidden.
                fragment.viewModel.navigateToProfileFromEditScreen()
            }
            // Empty and None change nothing.
            UiState.Empty, UiState.None -> {}
        }
    }
}
