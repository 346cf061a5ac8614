/*
 * Holds a group name being edited and enables submit only when the trimmed name is non-blank and
 * differs from defaultName. save() calls the edit use case with the group id, the name and the
 * current device's serial, and shows loading while it runs. Results go out as one-shot navigation
 * events on a channel.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.edit.name

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import arrow.core.Either

import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.mvp.intercom_new.screen.group.edit.navigation.EditGroupInfoNavigation
import com.pelrorel.voip.core.group.usecase.edit.EditGroupUseCase

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class EditIntercomGroupNameViewModel(
    private val changeGroupUseCase: EditGroupUseCase,
    private val groupIdArg: String,
    val defaultName: String,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
) : ViewModel() {

    companion object {
        const val ARG_GROUP_REF = "ARG_GROUP_REF"

    }

    /**
     * A default Channel has no buffer, so each send waits until the view collects it, and loading
     * is cleared only after that.
     */
    private val _navigation = Channel<EditGroupInfoNavigation>()
    val navigation = _navigation.receiveAsFlow()


    var groupName: String = ""
        set(value) {
            field = value.trim()
            // For example, "  Hall " with defaultName "Hall" stores "Hall" and disables submit.
            _isSubmitAvailable.tryEmit(field.isNotBlank() && defaultName != field)
        }

    private val _isLoading = MutableStateFlow(false)
    val isLoading: Flow<Boolean> = _isLoading

    private val _isSubmitAvailable = MutableStateFlow(false)
    val isSubmitAvailable: Flow<Boolean> = _isSubmitAvailable

    fun save() {
        viewModelScope.launch {
            // Show loading
            _isLoading.emit(true)
            val result = changeGroupUseCase.execute(
                groupId = groupIdArg,
                title = groupName,
                deviceSerial = currentDeviceDataHolder.getCurrentDevice()?.serialNumber,
            )
            when (result) {
                // Success
                is Either.Right -> {
                    _navigation.send(EditGroupInfoNavigation.GoBackward)
                }
                // Error
                is Either.Left -> {
                    // Passing ::save lets the error handler retry with the current groupName.
                    _navigation.send(EditGroupInfoNavigation.Error(result.value, ::save))
                }
            }
            // Hide loading
            _isLoading.emit(false)
        }
    }

    fun goBackward() = viewModelScope.launch {
        _navigation.send(EditGroupInfoNavigation.GoBackward)
    }

}
