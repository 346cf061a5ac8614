/*
 * Loads a group's share info once for the invite-members screen. On creation it reads the group
 * for the given id and either publishes the group's share info through a state flow or logs and
 * hands off to the coordinator's unknown-error handling when no group arrives.
 */
package com.pelrorel.voip.ui.screen.group.invite_members

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.ObserveGroupUseCase
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.ui.component.share.GroupShareInfo
import com.pelrorel.voip.ui.component.share.getShareInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

internal class InviteMembersViewModel(
    private val groupIdArg: String,
    private val coordinator: VoipFeatureCoordinator,
    observeGroupUseCase: ObserveGroupUseCase
) : ViewModel() {
    /**
     * Starts as null, so collectors see null until the lookup finishes, and it stays null if no
     * group is found.
     */
    private val _groupShareInfo = MutableStateFlow<GroupShareInfo?>(null)

    val groupShareInfo: Flow<GroupShareInfo?> = _groupShareInfo

    init {
        viewModelScope.launch {
            // firstOrNull takes only the first emission and then stops collecting, so later
            // changes to the group are not reflected; an empty flow gives null.
            val group = observeGroupUseCase.execute(groupIdArg).firstOrNull()
            if (group == null) {
                val logger = VoipFeature.logger
                // Logs only when the logger exists and its level is 6 or lower, matching the
                // severity passed to log.
                if (logger != null && logger.level <= 6) {
                    logger.log("InviteMembersViewModel", 6, "Group not found", null)
                }
                coordinator.handleUnknownError {}
            } else {
                val shareInfo = group.getShareInfo()
                _groupShareInfo.emit(shareInfo)
            }
        }
    }

    companion object {
        const val ARG_GROUP_ID: String = "groupId"
    }
}
