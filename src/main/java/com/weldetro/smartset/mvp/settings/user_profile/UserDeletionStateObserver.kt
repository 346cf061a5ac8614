/*
 * Collects the view model's deletion status and maps each UiState to the progress spinner, adding
 * an error dialog when the state is an error. As a suspending function, it stays in collect for as
 * long as the status stream lasts, so it must run in its own coroutine.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.databinding.FragmentEditProfileBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.state.UiState

/**
 * Shows the account deletion progress; leaving the screen is left to the view model's navigation.
 */
internal class UserDeletionStateObserver(
    private val fragment: EditProfileFragment,
    private val binding: FragmentEditProfileBinding
) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.viewModel.deleteUserStatusChannel.collect { uiState ->
            when (uiState) {
                is UiState.Loading -> binding.progressLoading.show()

                is UiState.Error -> {
                    binding.progressLoading.hide()
                    // Which dialog appears depends on whether the error is a network error, and
                    // the dialog is handed the state's tryAgain.
                    fragment.dialogHelper.showErrorDialogBasedOnErrorType(
                        uiState.isNetworkError(),
                        uiState.tryAgain
                    )
                }

                is UiState.Success -> binding.progressLoading.hide()
                // Empty and None leave the spinner as it is.
                UiState.Empty, UiState.None -> {}
            }
        }
    }
}
