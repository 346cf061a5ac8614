/*
 * Holds the group name being edited, turns submit on only when the trimmed name is non-blank and
 * differs from defaultName, and saves it through changeGroupUseCase while exposing a loading flag
 * around the call. On success the coordinator navigates back; on failure it receives the error
 * with save as the retry action.
 */
package com.pelrorel.voip.ui.screen.group.edit.name

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrorel.voip.core.group.ChangeGroupUseCase
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EditNameViewModel(
    private val coordinator: VoipFeatureCoordinator,
    private val changeGroupUseCase: ChangeGroupUseCase,
    private val groupIdArg: String,
    val defaultName: String
) : ViewModel() {

    var groupName = ""
        set(value) {
            // Trimming before the comparison means "  Team " typed over a defaultName of "Team"
            // becomes "Team", so submit stays disabled.
            field = value.trim()
            _isSubmitAvailable.tryEmit(field.isNotBlank() && defaultName != field)
        }
    private val _isLoading = MutableStateFlow(false)
    val isLoading: Flow<Boolean> = _isLoading
    private val _isSubmitAvailable = MutableStateFlow(false)
    val isSubmitAvailable: Flow<Boolean> = _isSubmitAvailable

    fun save() {
        viewModelScope.launch {
            // The loading flag stays true until fold has run either branch; a retry through ::save
            // launches a fresh coroutine and repeats this whole sequence.
            _isLoading.emit(true)
            changeGroupUseCase
                .execute(groupIdArg, groupName)
                .fold(
                    { error ->
                        coordinator.handleError(
                            error,
                            ::save
                        )
                    },
                    { coordinator.goBackward() }
                )
            _isLoading.emit(false)
        }
    }

    companion object {
        const val ARG_GROUP_ID = "ARG_GROUP_ID"
        const val ARG_GROUP_NAME = "ARG_GROUP_NAME"
    }
}
