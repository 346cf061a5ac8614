/*
 * Maps each setup-finished UiState onto the screen. It toggles the progress indicator and the
 * complete-setup button, opens an error dialog on failure and moves to the next screen on success.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.databinding.FragmentAddNewProductBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.state.UiState

import kotlinx.coroutines.flow.FlowCollector

class SetupFinishedCollector(
    private val binding: FragmentAddNewProductBinding,
    private val fragment: AddNewProductFragment
) :
    FlowCollector<UiState<Boolean>> {
    override suspend fun emit(value: UiState<Boolean>) {
        // Any UiState other than these three falls to the empty else and changes nothing.
        when (value) {
            is UiState.Error -> {
                // Error hides progress and re-enables the button. isNetworkError picks the dialog
                // kind, and tryAgain is handed to the dialog.
                binding.progressLoading.hide()
                binding.completeProductSetupBtn.isEnabled = true
                fragment.dialogsHelper.showErrorDialogBasedOnErrorType(
                    value.isNetworkError(),
                    value.tryAgain
                )
            }

            UiState.Loading -> {
                // While loading, the button is disabled so the setup cannot be submitted again.
                binding.progressLoading.show()
                binding.completeProductSetupBtn.isEnabled = false
            }

            is UiState.Success -> {
                binding.progressLoading.hide()
                binding.completeProductSetupBtn.isEnabled = true
                fragment.navigateToNextScreen()
            }
            else -> {}
        }
    }
}
