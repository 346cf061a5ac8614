/*
 * Reflects image-upload state on the add-product form: loading swaps the edit-photo button for a
 * spinner and disables the complete button, success restores the button and re-derives the
 * complete button, and an error opens a dialog. Other states are ignored.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.state.UiState

import kotlinx.coroutines.flow.FlowCollector

class ObserveImageUploadingStateFlowCollector(
    private val fragment: AddNewProductFragment
): FlowCollector<UiState<Boolean>> {
    override suspend fun emit(value: UiState<Boolean>) {
        when (value) {
            is UiState.Success -> {
                fragment.binding.applyBinding {
                    progressLoadingImage.hide()
                    editPhotoBtn.show()
                }
                // Enabled only when something changed and the data validates; for example, an
                // unchanged form with valid data stays disabled.
                val isButtonEnabled = fragment.isSomethingChanged && fragment.viewModel.isDataValid()
                fragment.enableCompleteButtonIfNeeded(isButtonEnabled)
            }
            is UiState.Loading -> {
                fragment.binding.applyBinding {
                    progressLoadingImage.show()
                    editPhotoBtn.hide()
                    completeProductSetupBtn.isEnabled = false
                }
            }
            is UiState.Error -> {
                fragment.dialogsHelper.showErrorDialogBasedOnErrorType(
                    value.isNetworkError(),
                    value.tryAgain,
                    {
                        fragment.binding.applyBinding {
                            // Passed as the dialog's third callback; it resets the product image
                            // to its none state and stops the spinner.
                            fragment.setProductImageNone()
                            progressLoadingImage.hide()
                        }
                    }
                )
            }
            else -> {}
        }
    }
}
