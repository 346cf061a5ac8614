/*
 * Loads one group's details for a join screen and lets the user join that group. On creation it
 * fetches the group for groupIdArg and publishes it through group. joinGroup sends the join
 * request for the same id and, on success, asks the coordinator to open the group. Both calls run
 * in viewModelScope inside _isLoading.withLock, and each passes itself to coordinator.handleError
 * as the retry action.
 */
package com.pelrorel.voip.ui.screen.group.join

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrorel.voip.core.group.GetGroupDetailsUseCase
import com.pelrorel.voip.core.group.JoinGroupUseCase
import com.pelrorel.voip.core.group.dto.GroupDTO
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.utils.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class JoinGroupViewModel(
    private val coordinator: VoipFeatureCoordinator,
    private val groupIdArg: String,
    private val joinGroupUseCase: JoinGroupUseCase,
    private val getGroupDetailsUseCase: GetGroupDetailsUseCase,
) : ViewModel() {

    /**
     * Starts as null, so observers see null until the first fetch succeeds, and it stays null if
     * that fetch fails.
     */
    internal val _group = MutableStateFlow<GroupDTO?>(null)
    val group: Flow<GroupDTO?> = _group

    private val _isLoading = MutableStateFlow(false)
    val isLoading: Flow<Boolean> = _isLoading

    init {
        refreshGroupInfo()
    }

    private fun refreshGroupInfo() {
        viewModelScope.launch {
            _isLoading.withLock {
                getGroupDetailsUseCase.execute(groupIdArg).fold(
                    {
                        // Unlike joinGroup, this also passes coordinator::goBackward as a second
                        // action alongside the retry.
                        coordinator.handleError(it, ::refreshGroupInfo, coordinator::goBackward)
                    },
                    { group ->
                        _group.emit(group)
                    }
                )
            }
        }
    }

    fun joinGroup() {
        viewModelScope.launch {
            _isLoading.withLock {
                joinGroupUseCase.execute(groupIdArg).fold(
                    {
                        coordinator.handleError(it, ::joinGroup)
                    },
                    {
                        // The same groupIdArg used for the join request is passed on to goToGroup.
                        coordinator.goToGroup(groupIdArg, true)
                    }
                )
            }
        }
    }

    companion object {
        const val ARG_GROUP_ID = "groupId"
    }
}
