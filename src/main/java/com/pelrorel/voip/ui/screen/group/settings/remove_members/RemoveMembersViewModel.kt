/*
 * Holds a checkable list of a group's members, minus the local member, for choosing members to
 * remove. On creation it watches the group by id and rebuilds the list on every update, so earlier
 * checks are not carried over. A missing group closes the settings, and a failed stream is logged
 * and passed to the unknown-error handler. Clicks flip or clear checks on the current list, and
 * the checked count follows each new list.
 */
package com.pelrorel.voip.ui.screen.group.settings.remove_members

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.ObserveGroupUseCase
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.ui.component.members.checkable.CheckableMemberInfo
import com.pelrorel.voip.ui.screen.group.settings.SettingsContainerCoordinator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RemoveMembersViewModel(
    private val coordinator: SettingsContainerCoordinator,
    private val featureCoordinator: VoipFeatureCoordinator,
    observeGroupUseCase: ObserveGroupUseCase,
    val groupIdArg: String
) : ViewModel() {

    private val _members = MutableStateFlow<List<CheckableMemberInfo>>(emptyList())
    /**
     * Exposed as a plain Flow so only this class can emit.
     */
    val members = _members as Flow<List<CheckableMemberInfo>>

    /**
     * Recomputed on each emitted list; three members with two checked gives 2.
     */
    val selectedMembersCount = _members
        .map { items -> items.count { it.isChecked } }

    init {
        observeGroupUseCase.execute(groupIdArg)
            .onEach { groupInfo ->
                if (groupInfo == null) {
                    // no group info available, close the settings
                    coordinator.close()
                    // Skips the emit, so the last list stays in place.
                    return@onEach
                }

                _members.emit(
                    groupInfo.members
                        .filter { !it.isLocal() } // exclude the local member
                        .map { CheckableMemberInfo(it) }
                )
            }
            .catch { e ->
                VoipFeature.logger?.log(LOG_TAG, e)
                // The collection ends here, so no later group updates reach the list.
                featureCoordinator.handleUnknownError {}
            }
            .launchIn(viewModelScope)
    }

    fun onItemClicked(position: Int) {
        viewModelScope.launch {
            // Builds a new list rather than changing the old one, so StateFlow sees a changed
            // value. Position must be a valid index into the current list.
            val list = _members.value.toMutableList()
            list[position] = list[position].copy(isChecked = !list[position].isChecked)
            _members.emit(list)
        }
    }

    fun onResetAllClicked() {
        viewModelScope.launch {
            // Keeps the members and their order and only clears the checks.
            _members.emit(_members.value.map { it.copy(isChecked = false) })
        }
    }

    companion object {
        const val ARG_GROUP_ID = "groupId"
        private const val LOG_TAG = "RemoveMembersViewModel"
    }
}
