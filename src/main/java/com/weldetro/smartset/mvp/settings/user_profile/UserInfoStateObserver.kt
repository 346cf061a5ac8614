/*
 * Collects the view model's user info state and uses it to drive the spinner and the first and
 * last name fields. As a suspending function, it stays in collect until the stream ends, so it
 * must run in its own coroutine.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import com.weldetro.smartset.databinding.FragmentEditProfileBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.state.UiState

/**
 * Fills the name fields from the loaded profile; country, photo and activities come through their
 * own flows.
 */
internal class UserInfoStateObserver(
    private val fragment: EditProfileFragment,
    private val binding: FragmentEditProfileBinding
) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.viewModel.userInfoStateFlow.collect { uiState ->
            when (uiState) {
                is UiState.Loading -> binding.progressLoading.show()

                is UiState.Success -> {
                    binding.progressLoading.hide()
                    // A success without data only hides the spinner and leaves both fields
                    // unchanged.
                    uiState.data?.let {
                        // setText notifies any TextWatcher on the field, so a watcher attached to
                        // it sees the loaded name as an edit.
                        binding.etName.setText(it.firstName)
                        binding.etLastName.setText(it.lastName)
                    }
                }

                is UiState.Error, UiState.Empty, UiState.None -> binding.progressLoading.hide()
            }
        }
    }
}
