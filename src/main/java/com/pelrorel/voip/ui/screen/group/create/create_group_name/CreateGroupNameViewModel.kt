/*
 * Holds the group name typed on the create-group screen, reports whether it is non-blank, and
 * submits it to the creation use case while exposing a loading flag. Setting groupName trims the
 * text and pushes its validity into a channel read as a flow. createGroup skips the call while
 * loading, runs the use case in viewModelScope, and hands success or failure to the coordinator.
 */
package com.pelrorel.voip.ui.screen.group.create.create_group_name

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.pelrorel.voip.core.group.CreateGroupUseCase
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class CreateGroupNameViewModel(
    private val coordinator: VoipFeatureCoordinator,
    private val createGroupUseCase: CreateGroupUseCase
) : ViewModel() {
    /**
     * A rendezvous channel, so trySend only delivers while a collector is waiting and otherwise
     * the value is dropped.
     */
    private val groupNameValidChannel: Channel<Boolean> = Channel()
    val groupNameValidFlow: Flow<Boolean> = groupNameValidChannel.receiveAsFlow()

    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoading: Flow<Boolean> = _isLoading

    var groupName: String = ""
        set(value) {
            // For example "  Team " is stored as "Team" and sends true, while "   " becomes "" and
            // sends false.
            field = value.trim()
            groupNameValidChannel.trySend(field.isNotBlank())
        }

    fun createGroup() {
        // Ignores taps while a request is in flight, so a repeated press does not start a second
        // creation.
        if (!_isLoading.value) {
            viewModelScope.launch {
                _isLoading.emit(true)
                when (val result = createGroupUseCase.execute(groupName)) {
                    is Either.Right -> coordinator.goToUploadGroupImage(result.value)
                    // On failure the coordinator may retry the creation
                    is Either.Left -> coordinator.handleError(result.value, ::createGroup)
                }
                _isLoading.emit(false)
            }
        }
    }
}
