/*
 * Loads one group by its id and publishes its share info for the invite-friends screen, or logs an
 * error and hands off to the coordinator when no group is found. The lookup runs once, in a
 * coroutine started at construction, so consumers see null until it finishes. complete() moves the
 * flow on to setup completion with the same group id.
 */
package com.pelrorel.voip.ui.screen.group.create.invite_friends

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

internal class InviteFriendsViewModel(
    private val coordinator: VoipFeatureCoordinator,
    private val groupIdArg: String,
    observeGroupUseCase: ObserveGroupUseCase,
) : ViewModel() {
    companion object {
        const val ARG_GROUP_ID = "groupId"
    }

    /**
     * Starts as null and stays null if the group is missing, so null means either still loading or
     * not found.
     */
    private val _groupShareInfo = MutableStateFlow<GroupShareInfo?>(null)
    val groupShareInfo: Flow<GroupShareInfo?> = _groupShareInfo

    init {
        viewModelScope.launch {
            // Only the first emission is used; later changes to the group are not reflected in the
            // share info.
            val group = observeGroupUseCase.execute(groupIdArg).firstOrNull()
            if (group == null) {
                val logger = VoipFeature.logger
                // Level 6 is the error level
                if (logger != null && logger.level <= 6) {
                    logger.log("InviteFriendsViewModel", 6, "Group not found", null)
                }
                // No share info is emitted on this path, so groupShareInfo stays null.
                coordinator.handleUnknownError { }
            } else {
                val shareInfo = group.getShareInfo()

                _groupShareInfo.emit(shareInfo)
            }
        }
    }

    fun complete() {
        coordinator.goToSetupCompleted(groupIdArg)
    }
}
