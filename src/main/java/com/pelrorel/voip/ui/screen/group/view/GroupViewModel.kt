/*
 * Drives the group screen. On creation it stores the group as the default, optionally joins the
 * call, and then merges the observed group with a local set of recently triggered member ids, so
 * each member's isJoined comes from that set. Mute, reconnecting and poor-connection flags are
 * derived from the current group and the call data source. A null group means the group is gone:
 * it shows a kicked-out dialog unless isLeaving is set, in which case it closes. Actions run on
 * viewModelScope and pass failures to the coordinator with a retry callback.
 */
package com.pelrorel.voip.ui.screen.group.view

import androidx.lifecycle.viewModelScope
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.call.JoinGroupCallUseCase
import com.pelrorel.voip.core.call.LeaveGroupCallUseCase
import com.pelrorel.voip.core.call.TriggerMembersUseCase
import com.pelrorel.voip.core.call.datasource.CallDataSource
import com.pelrorel.voip.core.group.ChangeGroupUseCase
import com.pelrorel.voip.core.group.ObserveGroupUseCase
import com.pelrorel.voip.core.group.datasource.DefaultGroupDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.error.handle
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.utils.withLock
import com.pelrorel.voip.ui.screen.group.view.set_as_default.SetGroupAsDefaultParentViewModel
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.participant.ConnectionQuality
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GroupViewModel(
    callAutoJoinArg: Boolean,
    groupIdArg: String,
    private val coordinator: VoipFeatureCoordinator,
    observeGroupUseCase: ObserveGroupUseCase,
    private val joinGroupCallUseCase: JoinGroupCallUseCase,
    private val leaveGroupCallUseCase: LeaveGroupCallUseCase,
    private val triggerMemberUseCase: TriggerMembersUseCase,
    private val changeGroupUseCase: ChangeGroupUseCase,
    private val callDataSource: CallDataSource,
    defaultGroupDataSource: DefaultGroupDataSource,
    var showSetAsDefaultDialog: Boolean,
) : SetGroupAsDefaultParentViewModel() {
    /**
     * Assigned in init after setDefaultGroupId, so the action methods can reuse it.
     */
    private val groupIdArg: String

    /**
     * Starts as null and keeps the last non-null group, because a null emission is never stored.
     * This lets the kicked-out dialog still read the group's name.
     */
    private val _currentGroup = MutableStateFlow<GroupInfo?>(null)
    val currentGroup: Flow<GroupInfo?> = _currentGroup

    private val _isLoading = MutableStateFlow(true)
    val isLoading: Flow<Boolean> = _isLoading

    private val _isConnectingToCall = MutableStateFlow(false)
    val isConnectingToCall: Flow<Boolean> = _isConnectingToCall

    /**
     * Falls back to false when there is no group or no local member, so muteMyself then chooses
     * muteMyself on the data source.
     */
    val isMuted = currentGroup.map {
        it?.members?.find { member -> member.isLocal }?.isMuted ?: false
    }

    val isShowGroupListAvailable = currentGroup.map {
        it != null && !it.isInCall
    }

    val isReconnecting = callDataSource.connectionState.map {
        it == ConnectionState.RECONNECTING
    }

    val isBadNetworkSignalShown = callDataSource.callConnectionQuality.map {
        it == ConnectionQuality.POOR
    }

    /**
     * Holds member ids triggered within the last five seconds. The combined flow uses it to
     * overwrite each member's isJoined.
     */
    private val usersInCall = MutableStateFlow(setOf<String>())
    /**
     * Decides whether a null group closes the feature or shows the kicked-out dialog.
     */
    var isLeaving: Boolean = false

    init {
        defaultGroupDataSource.setDefaultGroupId(groupIdArg)

        this.groupIdArg = groupIdArg

        if (callAutoJoinArg) {
            // Runs before observation starts, but joinCall suspends until the observer below emits
            // a non-null group.
            joinCall()
        }

        observeGroupUseCase
            .execute(groupIdArg)
            .combine(usersInCall) { group, usersInCall ->
                group?.let {
                    group.copy(
                        members = group.members.map {
                            it.copy(
                                isJoined = usersInCall.contains(it.id)
                            )
                        }
                    )
                }
            }
            .onEach {
                // Cleared on every emission, including null, so loading ends after the first
                // result.
                _isLoading.emit(false)
                if (it == null) {
                    if (!isLeaving) {
                        // Takes the name from the previously stored group, or an empty name if no
                        // group was ever received.
                        val groupName = _currentGroup.value?.name ?: ""
                        coordinator.showKickedOutDialog(groupName)
                    } else {
                        coordinator.close()
                    }
                } else {
                    _currentGroup.emit(it)
                }
            }.catch {
                // After an error the flow completes, so no further group updates arrive.
                VoipFeature.logger?.log("GroupViewModel", it)
                _isLoading.emit(false)
                coordinator.handleUnknownError { }
            }.launchIn(viewModelScope)
    }

    fun showMainSettings() {
        coordinator.goToMainSettings(groupIdArg)
    }

    fun showGroupsList() {
        coordinator.goToGroupsList(groupIdArg)
    }

    fun joinCall() {
        viewModelScope.launch {
            // Waits for a loaded group so the call can be named.
            val groupName = currentGroup.filterNotNull().first().name
            _isConnectingToCall.withLock {
                joinGroupCallUseCase.execute(groupIdArg, groupName).mapLeft {
                    // Passes joinCall itself as the retry action.
                    coordinator.handle(it, ::joinCall)
                }
                // keep the connecting state for at least one second
                delay(1000)
            }
        }
    }

    fun leaveCall() {
        leaveGroupCallUseCase.execute()
    }

    fun muteMyself() {
        viewModelScope.launch {
            // Reads the derived state once. The if/else yields the chosen call's result, and its
            // left side goes to the coordinator.
            val isMuted = isMuted.first()

            if (!isMuted) {
                callDataSource.muteMyself()
            } else {
                callDataSource.unmuteMyself()
            }.mapLeft {
                coordinator.handle(it, ::muteMyself)
            }
        }
    }

    fun inviteMembers() {
        coordinator.goToInviteMembers(groupId = groupIdArg)
    }

    fun triggerMember(id: String) {
        viewModelScope.launch {
            // On success the id is kept in usersInCall for five seconds. For example, triggering
            // "a" shows member a as joined until the delay ends, and then it is removed.
            triggerMemberUseCase.execute(setOf(id), groupIdArg).fold(
                ifLeft = {
                    coordinator.handleError(it) { triggerMember(id) }
                },
                ifRight = {
                    usersInCall.emit(usersInCall.value.toMutableSet().also { it += id })
                    delay(5000)
                    usersInCall.emit(usersInCall.value.toMutableSet().also { it -= id })
                }
            )
        }
    }

    fun callInactiveMembers() {
        viewModelScope.launch {
            val members = _currentGroup.value?.members ?: return@launch
            // isJoined here comes from the usersInCall overlay. For example, with members a and b
            // where b was triggered two seconds ago, only a is triggered again.
            val inactiveMembers = members.filter { !it.isJoined }.map { it.id }.toSet()
            triggerMemberUseCase.execute(inactiveMembers, groupIdArg).fold(
                ifLeft = {
                    coordinator.handleError(it, ::callInactiveMembers)
                }, ifRight = {
                    usersInCall.emit(usersInCall.value.toMutableSet().also { it += inactiveMembers })
                    delay(5000)
                    usersInCall.emit(usersInCall.value.toMutableSet().also { it -= inactiveMembers })
                }
            )
        }
    }

    override fun setGroupAsDefault() {
        viewModelScope.launch {
            // Does nothing until a group has been loaded.
            _currentGroup.value?.members ?: return@launch
            changeGroupUseCase.execute(
                groupId = groupIdArg,
                isDefault = true
            ).mapLeft {
                // Passes setGroupAsDefault as the retry action, so a retry sends the same groupId
                // and isDefault values again.
                coordinator.handleError(it, ::setGroupAsDefault)
            }
        }
    }

    companion object {
        const val ARG_CALL_AUTO_JOIN = "ARG_CALL_AUTO_JOIN"
        const val ARG_GROUP_ID = "ARG_GROUP_ID"
        const val ARG_SHOW_SET_GROUP_AS_DEFAULT_DIALOG = "ARG_SHOW_SET_GROUP_AS_DEFAULT_DIALOG"
    }
}
