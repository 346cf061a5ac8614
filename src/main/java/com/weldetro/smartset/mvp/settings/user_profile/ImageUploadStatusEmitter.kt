/*
 * Reflects the profile photo upload state on the edit screen. Loading shows a spinner, hides the
 * photo button and disables the toolbar action. Success restores the photo button and re-checks
 * whether saving is allowed. An error opens a dialog.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentEditProfileBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.utils.system.getAttrColor
import kotlinx.coroutines.flow.FlowCollector

internal class ImageUploadStatusEmitter(
    private val fragment: EditProfileFragment,
    private val binding: FragmentEditProfileBinding
) : FlowCollector<UiState<Boolean>> {
    override suspend fun emit(uiState: UiState<Boolean>) {
        when (uiState) {
            is UiState.Error -> fragment.dialogHelper.showErrorDialogBasedOnErrorType(
                uiState.isNetworkError(),
                uiState.tryAgain
            ) {
                // Passed to the error dialog as its callback; it drops the selected image and
                // hides the upload spinner.
                fragment.setProductImage(null)
                binding.progressLoadingImage.hide()
            }

            is UiState.Loading -> {
                binding.run {
                    progressLoadingImage.show()
                    ivEditPhoto.hide()
                    // Saving is blocked while the image uploads, and the text colour comes from
                    // the theme's disabled primary colour attribute.
                    toolbarAction.isEnabled = false
                    toolbarAction.setTextColor(
                        fragment.requireContext().getAttrColor(
                            R.attr.primary_color_disabled,
                            R.color.blue_200
                        )
                    )
                }
            }

            is UiState.Success -> {
                binding.progressLoadingImage.hide()
                binding.ivEditPhoto.show()
                // Saving is re-enabled only if something changed and the view model reports valid
                // data, the same test SomethingChangedEmitter applies.
                fragment.enableSaveButtonIfNeeded(fragment.isSomethingChanged && fragment.viewModel.isDataValid)
            }
            // Empty and None leave the views untouched.
            UiState.Empty, UiState.None -> {}
        }
    }
}
