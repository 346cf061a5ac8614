/*
 * Shows the non-local members of one observed group as a checkable list, lets the user toggle or
 * clear selections, and deletes chosen members through the delete use case. `_members` is written
 * both by the group observer and by the click handlers, so a new group emission replaces the list
 * and drops any selections. Progress state and one-shot navigation events (finish, errors with
 * retry) are exposed as flows for the screen to collect.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.remove_members

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.smartset.mvp.intercom_new.component.members.checkable.CheckableMemberInfo
import com.pelrorel.voip.core.group.usecase.ObserveGroupUseCase
import com.pelrorel.voip.core.group.usecase.delete_members.DeleteMembersUseCase

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RemoveMembersViewModel(
    val groupIdArg: String,
    observeGroupUseCase: ObserveGroupUseCase,
    private val removeMembersUseCase: DeleteMembersUseCase,
) : ViewModel() {

    private val _members = MutableStateFlow<List<CheckableMemberInfo>>(emptyList())
    val members: Flow<List<CheckableMemberInfo>> = _members
    /**
     * Recomputed on every list emission; for example, three members with two checked yields 2.
     */
    val selectedMembersCount: Flow<Int> = _members.map { list -> list.count { it.isChecked } }

    private val _isProgress = MutableStateFlow(false)
    val isProgress: Flow<Boolean> = _isProgress

    /**
     * A rendezvous channel with receiveAsFlow delivers each event once to a single collector, and
     * `send` suspends until it is received.
     */
    private val _navigation = Channel<RemoveMembersNavigation>()
    val navigation: Flow<RemoveMembersNavigation> = _navigation.receiveAsFlow()

    init {
        observeGroupUseCase.execute(groupIdArg)
            .onEach { group ->
                if (group == null) {
                    // A null group closes the screen rather than showing an empty list.
                    _navigation.send(RemoveMembersNavigation.Finish)
                } else {
                    // The local member is not offered for removal
                    _members.emit(
                        group.members
                            ?.filter { !it.isLocal }
                            ?.map { CheckableMemberInfo(it) }
                            ?: emptyList()
                    )
                }
            }
            .catch {
                Log.e("RemoveMembersViewModel", it.toString())
                // `catch` ends the observation, so no further group updates arrive after an error.
                _navigation.send(RemoveMembersNavigation.UnknownError)
            }
            .launchIn(viewModelScope)
    }

    fun onItemClicked(position: Int) {
        viewModelScope.launch {
            val currentList = _members.value.toMutableList()
            // The position must lie within the current list; toggling index 1 of [a, b checked]
            // gives [a, b unchecked].
            currentList[position] = currentList[position].copy(
                isChecked = !currentList[position].isChecked
            )
            _members.emit(currentList)
        }
    }

    fun onResetAllClicked() {
        viewModelScope.launch {
            val newList = _members.value.map {
                it.copy(isChecked = false)
            }
            _members.emit(newList)
        }
    }

    fun removeMembers(groupId: String, membersIds: List<String>) {
        viewModelScope.launch {
            _isProgress.emit(true)

            // The first branch receives the error and offers a retry that reruns this method with
            // the same ids and group.
            removeMembersUseCase.execute(membersIds, groupId).apply {
                fold(
                    {
                        _navigation.send(
                            RemoveMembersNavigation.Error(
                                error = it,
                                tryAgain = {
                                    removeMembers(groupId, membersIds)
                                }
                            )
                        )
                    },
                    {
                        _navigation.send(RemoveMembersNavigation.Finish)
                    }
                )
            }

            // Progress clears only after the navigation event has been received; a retry starts a
            // new coroutine that sets it again.
            _isProgress.emit(false)
        }
    }

    companion object {
        const val ARG_GROUP_REF = "ARG_GROUP_REF"
    }
}
