/*
 * Removes members from a group or leaves it, running each use case in viewModelScope and
 * publishing a shared busy flag through isProgress. Each operation sets the flag before its use
 * case and clears it afterwards. A Left result goes to the feature coordinator with a lambda that
 * reruns the same operation. Removing closes both coordinators before the request, while leaving
 * waits for the user to confirm the alert and closes them only after a Right result.
 */
package com.pelrorel.voip.ui.screen.group.settings.remove_members

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrorel.voip.core.group.DeleteMembersUseCase
import com.pelrorel.voip.core.group.LeaveUseCase
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.ui.screen.group.settings.SettingsContainerCoordinator
import com.pelrorel.voip.ui.screen.groups.GroupsCoordinator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RemoveMembersSharedViewModel(
    private val removeMembersUseCase: DeleteMembersUseCase,
    private val featureCoordinator: VoipFeatureCoordinator,
    private val settingsCoordinator: SettingsContainerCoordinator,
    private val groupsCoordinator: GroupsCoordinator,
    private val leaveUseCase: LeaveUseCase
) : ViewModel() {

    /**
     * Both operations share this flag; onLeave reads it to skip a new leave while one is running.
     */
    private val _isProgress = MutableStateFlow(false)
    val isProgress: Flow<Boolean> = _isProgress

    fun removeMembers(groupId: String, membersIds: List<String>) {
        // Both coordinators close before the request starts, so the screen is dismissed whatever
        // the outcome.
        settingsCoordinator.close()
        groupsCoordinator.close()
        viewModelScope.launch {
            _isProgress.emit(true)
            val either = removeMembersUseCase.execute(
                membersIds,
                groupId
            )
            either.onLeft {
                featureCoordinator.handleError(it, {
                    // The retry calls removeMembers again, which closes the coordinators once more
                    // and launches a new request with the same ids.
                    removeMembers(
                        groupId,
                        membersIds
                    )
                })
            }
            _isProgress.emit(false)
        }
    }

    fun leave(groupId: String, groupName: String) {
        // Nothing runs until the user confirms; onLeave is only passed in as the alert's callback.
        featureCoordinator.showLeaveGroupAlert(
            groupName = groupName,
            onLeave = {
                onLeave(groupId, groupName)
            }
        )
    }

    private fun onLeave(
        groupId: String,
        groupName: String
    ) {
        viewModelScope.launch {
            // Ignore repeated requests while another operation is running
            if (_isProgress.value) return@launch

            featureCoordinator.showPleaseWaitDialog(groupName)
            _isProgress.emit(true)
            val either = leaveUseCase.execute(groupId = groupId)
            either.onLeft {
                featureCoordinator.handleError(it, {
                    onLeave(groupId, groupName)
                })
            }
            // Navigation closes only when leaving succeeds, unlike removeMembers, which closes
            // first.
            either.onRight {
                settingsCoordinator.close()
                groupsCoordinator.close()
            }
            // The flag clears and the wait dialog hides after either result, including a Left one
            // whose retry went to handleError.
            _isProgress.emit(false)
            featureCoordinator.hidePleaseWaitDialog()
        }
    }

}
