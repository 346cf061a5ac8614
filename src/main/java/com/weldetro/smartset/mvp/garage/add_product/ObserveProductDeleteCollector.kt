/*
 * Shows deletion progress for a user product: loading shows the spinner, success hides it and
 * navigates on, and an error hides it and shows a dialog chosen by whether the failure is a
 * network one.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.databinding.FragmentAddNewProductBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.state.UiState

import kotlinx.coroutines.flow.FlowCollector

class ObserveProductDeleteCollector(
    private val binding: FragmentAddNewProductBinding,
    private val fragment: AddNewProductFragment
): FlowCollector<UiState<Boolean>> {
    override suspend fun emit(value: UiState<Boolean>) {
        when (value) {
            is UiState.Success -> {
                binding.progressLoading.hide()
                fragment.navigateToNextScreen()
            }
            is UiState.Loading -> {
                binding.progressLoading.show()
            }
            is UiState.Error -> {
                binding.progressLoading.hide()
                // Unlike the image-upload collector, no third callback is passed, only the
                // tryAgain value.
                fragment.dialogsHelper.showErrorDialogBasedOnErrorType(
                    value.isNetworkError(),
                    value.tryAgain
                )
            }
            else -> {}
        }
    }

}
