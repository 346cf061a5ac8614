/*
 * Keeps the user's intercom group list. refresh fetches groups over the network,
 * syncSelectedGroupDetails swaps in full details for the default group, and the result lands in
 * _remoteGroups. Socket messages on the intercom groups topic then patch single entries of
 * _remoteGroups in place. groupsFlow merges _remoteGroups with device, rider, call, offline and
 * public mesh state through combineGroups, and restarts that merge on every network connectivity
 * value. _isRefreshing turns true when a refresh or sync starts; it turns false on failure, on an
 * unchanged list, or when groupsFlow emits.
 */
package com.weldetro.smartset.domain.intercom

import arrow.core.Either
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.socket.SocketManager
import com.weldetro.smartset.domain.models.socket.GroupCallStatusChanged
import com.weldetro.smartset.domain.models.socket.GroupUpdatedMessage
import com.weldetro.smartset.domain.models.socket.SocketGroupMessage
import com.weldetro.smartset.domain.models.socket.UserJoinedGroupMessage
import com.weldetro.smartset.domain.models.socket.UserLeftGroupMessage
import com.pelrorel.voip.core.call.datasource.VoipCallDataSource
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.core.group.domain.RemoteGroup
import com.pelrorel.voip.core.group.domain.remoteIdOrNull
import com.pelrorel.voip.core.group.dto.mapping.toGroupInfo
import com.pelrorel.voip.core.group.usecase.get_details.GetGroupDetailsUseCase
import com.pelrorel.voip.core.group.usecase.get_groups.GetGroupsUseCase
import com.pelrorel.voip.infrastructure.error.IntercomError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlin.math.max

class IntercomGroupsDataSource(
    private val getGroupsUseCase: GetGroupsUseCase,
    private val credentialsProvider: UserCredentialsProvider,
    @PublishedApi internal val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val getGroupDetailsUseCase: GetGroupDetailsUseCase,
    @PublishedApi internal val offlineGroupDataSource: OfflineGroupDataSource,
    @PublishedApi internal val publicGroupDataSource: PublicGroupDataSource,
    private val socketManager: SocketManager,
    voipCallDataSource: VoipCallDataSource,
    connectionManager: ConnectionManager
) : UserGroupsDataSource {
    /**
     * Every collector and eager state flow here runs in this scope. SupervisorJob keeps one
     * failing collector from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val _isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override fun isRefreshing(): StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * Sharing starts eagerly, so collection begins at construction and the value stays false until
     * the callback flow emits. The callback flow runs on Dispatchers.Main.immediate.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @PublishedApi
    internal val isRidersConnectedFlow: StateFlow<Boolean> = callbackFlow { isRidersConnectedFlow() }
        .flowOn(Dispatchers.Main.immediate)
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    /**
     * Started eagerly with false, like isRidersConnectedFlow. The groups pipeline reads it raw,
     * while the connection pipeline reads it through a 2000 ms debounce.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @PublishedApi
    internal val isDeviceConnectedFlow: StateFlow<Boolean> = callbackFlow { observeDeviceConnection() }
        .flowOn(Dispatchers.Main.immediate)
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    /**
     * A conflated channel: a signal sent while no collector is waiting is kept until collected,
     * and pending signals merge into one.
     */
    private val _groupsUpdated = Channel<Unit>(Channel.CONFLATED)
    /**
     * receiveAsFlow delivers each signal to only one collector, so if several collectors exist,
     * each signal reaches just one of them.
     */
    override val groupsUpdated = _groupsUpdated.receiveAsFlow()

    /**
     * This is the source list. updateRemoteGroups replaces it, socket messages patch it through
     * updateGroupList, and groupsFlow is derived from it.
     */
    @PublishedApi
    internal val _remoteGroups = MutableStateFlow<List<GroupInfo>>(emptyList())

    /**
     * transformLatest cancels the running six-way combine and starts a new one for each network
     * connectivity value. Eager sharing with an empty initial list means readers see emptyList
     * until the first combined value.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val groupsFlow: StateFlow<List<GroupInfo>> = connectionManager.isNetworkConnectedFlow()
        .transformLatest { IntercomGroupsDataSourceFlatMapLatestGroups(this@IntercomGroupsDataSource, voipCallDataSource)(this, it) }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    /**
     * Property initializers run before this block, so the state flows it uses already exist. Each
     * new non-null user token cancels the previous connection pipeline and starts a fresh one.
     */
    init {
        SpecialInlinedFilterFlow(credentialsProvider.userTokenFlow().filterNotNull())
            .transformLatest { IntercomGroupsDataSourceFlatMapLatestConnection(this@IntercomGroupsDataSource, connectionManager)(this, it) }
            .launchIn(scope)

        subscribeToSocketEvents()

        // Every groupsFlow emission ends a refresh. This is how a successful refresh that changed
        // the list clears the flag.
        groupsFlow
            .onEach { list ->
                _isRefreshing.emit(false)
            }
            .launchIn(scope)
    }

    /**
     * Only messages on the intercom groups topic that are SocketGroupMessage reach
     * updateRemoteGroup; all others are dropped.
     */
    private fun subscribeToSocketEvents() {
        IntercomGroupsDataSourceSocketFilter(socketManager.eventsFlow)
            .filterIsInstance<SocketGroupMessage>()
            .onEach { updateRemoteGroup(it) }
            .launchIn(scope)
    }

    /**
     * Sets the refresh flag, fetches the groups for the last active device, and converts each one
     * with the current user identifier. It then runs syncSelectedGroupDetails, so a Right result
     * means the list was already pushed into _remoteGroups. Only a failed fetch is returned as
     * Left.
     */
    override suspend fun refresh(includeUserData: Boolean): Either<IntercomError.Generic, Unit> {
        _isRefreshing.emit(true)
        // The serial is null when no device was active, and it is passed on as null.
        val serialNumber = currentDeviceDataHolder.getLastActiveDevice()?.serialNumber
        val result = getGroupsUseCase.execute(
            deviceSerial = serialNumber,
            includeUserData = includeUserData
        ).map { list ->
            val allRemoteGroups = list.map { it.toGroupInfo(credentialsProvider.provideUserIdentifier()) }
            syncSelectedGroupDetails(allRemoteGroups)
        }

        // On success the flag is left for updateRemoteGroups or the groupsFlow collector to clear.
        if (result.isLeft()) {
            _isRefreshing.emit(false)
        }

        return result
    }

    override fun observe(id: String): Flow<GroupInfo?> = ObserveInlinedMapFlow(groupsFlow, id)
    override fun observeInCall(): Flow<GroupInfo?> = ObserveInCallFlow(groupsFlow)
    override fun observeVoipGroup(): Flow<GroupInfo?> = ObserveVoipGroupFlow(groupsFlow)

    override val remoteGroups: List<GroupInfo>
        get() = _remoteGroups.value

    override suspend fun hasGroups(): Boolean {
        // Counts only groups other than the public mesh and the one with id "bluetooth". A list
        // holding just those two gives false.
        return remoteGroups.any { it.id != GroupInfo.PublicMesh.id && it.id != "bluetooth" }
    }

    override fun observeDeviceGroup(): Flow<GroupInfo?> {
        return ObserveDeviceGroupFlow(groupsFlow, this)
    }

    private suspend fun updateRemoteGroups(remoteGroups: List<GroupInfo>) {
        // An equal list would not make the StateFlow emit, so groupsFlow would not clear the flag
        // for this change. The flag is cleared here instead.
        if (_remoteGroups.value == remoteGroups)
            _isRefreshing.emit(false)
        else
            _remoteGroups.emit(remoteGroups)

        // Runs whether or not the list changed.
        triggerDmcSync()
    }

    /**
     * Uses getCurrentDevice, while the fetches use getLastActiveDevice. Without a current device
     * serial, no signal is sent. Because the channel is conflated, a burst of updates leaves one
     * pending signal.
     */
    private fun triggerDmcSync() {
        val device = currentDeviceDataHolder.getCurrentDevice()
        device?.serialNumber?.let {
            _groupsUpdated.trySend(Unit)
        }
    }

    /**
     * Only the first group marked isDefault gets detailed data, and only if it has a remote id.
     * With no default group or no remote id, the list goes out unchanged.
     */
    override suspend fun syncSelectedGroupDetails(remoteGroups: List<GroupInfo>) {
        _isRefreshing.emit(true)

        val selectedGroup = remoteGroups.firstOrNull { it.isDefault }

        val remoteId = selectedGroup?.remoteIdOrNull

        if (selectedGroup == null || remoteId == null) {
            updateRemoteGroups(remoteGroups)
            return
        }

        val serialNumber = currentDeviceDataHolder.getLastActiveDevice()?.serialNumber

        val result = getGroupDetailsUseCase.execute(serialNumber, remoteId)

        val details = result.getOrNull()

        // If the details call fails, details is null and the list stays as fetched, so the sync
        // itself never fails. On success only the entry with the matching remote id is replaced.
        val newRemoteGroups = remoteGroups.map {
            if (details != null && it.remoteIdOrNull == remoteId) details else it
        }

        updateRemoteGroups(newRemoteGroups)
    }

    @PublishedApi
    internal fun mergeDmcRemoteGroupWithOffline(
        dmcRemoteGroup: GroupInfo,
        offlineGroup: GroupInfo?,
        isDefault: Boolean
    ): GroupInfo {
        // Private chat is treated as active only when an offline group exists and says so.
        val isActive = offlineGroup?.isPrivateChatActive == true

        // An empty remote member list is replaced by the offline members, which may be null. A
        // null remote member list stays null. Otherwise each remote member keeps its identity but
        // takes live state from the offline member with the same Bluetooth address.
        return dmcRemoteGroup.copy(
            isDefault = isDefault,
            members = if (dmcRemoteGroup.members?.isEmpty() == true) {
                offlineGroup?.members
            } else {
                // A remote member with no offline match is used as its own local member, so its
                // flags stay as they were.
                dmcRemoteGroup.members?.map { remoteMember ->
                    val localMember =
                        offlineGroup?.members?.find { it.deviceBTAddress == remoteMember.deviceBTAddress }
                            ?: remoteMember
                    remoteMember.copy(
                        isSpeaking = localMember.isSpeaking,
                        isMuted = localMember.isMuted,
                        isListening = localMember.isListening,
                        isPrivateChatMember = localMember.isPrivateChatMember,
                        isSupportPrivateChat = localMember.isSupportPrivateChat || remoteMember.isSupportPrivateChat,
                        isInPrivateChatCall = localMember.isInPrivateChatCall,
                        isInCall = if (isActive) {
                            // While private chat is active, a member counts as in call only if
                            // also in the private chat call. For example, isInCall true with
                            // isInPrivateChatCall false gives false.
                            localMember.isInCall && localMember.isInPrivateChatCall
                        } else {
                            localMember.isInCall
                        },
                        name = remoteMember.name.ifEmpty { localMember.name }
                    )
                }
            },

            isValid = offlineGroup?.isValid == true,
            hasPrivateChat = offlineGroup?.hasPrivateChat == true,
            isPrivateChatActive = isActive
        )
    }

    private fun updateRemoteGroup(socketMessage: SocketGroupMessage) {
        updateGroupList(socketMessage.groupId) { group ->
            updateGroup(group, socketMessage)
        }
    }

    /**
     * Finds the first group whose remote id or plain id equals groupId. If none matches, the list
     * is returned untouched. MutableStateFlow.update can rerun this lambda on concurrent writes,
     * so onUpdateList must have no side effects.
     */
    private fun updateGroupList(groupId: String, onUpdateList: (GroupInfo) -> GroupInfo?) {
        _remoteGroups.update { old ->
            val index = old.indexOfFirst {
                (it as? RemoteGroup)?.remoteId == groupId || it.id == groupId
            }

            if (index == -1) return@update old

            old.toMutableList()
                .run {
                    val group = old[index]
                    val newGroup = onUpdateList(group)
                    // A null result from onUpdateList leaves the copied list with the same
                    // content.
                    if (newGroup != null)
                        set(index, newGroup)
                    this
                }
        }

        // Signals groupsUpdated even when no group matched.
        triggerDmcSync()
    }

    private fun updateGroup(
        groupInfo: GroupInfo?,
        socketMessage: SocketGroupMessage
    ): GroupInfo? {
        if (groupInfo == null) {
            return null
        }

        // Message types not handled below return null, which leaves the group as it is.
        return when (socketMessage) {
            is UserJoinedGroupMessage -> {
                val member = groupInfo.members?.toMutableList() ?: mutableListOf()
                var membersCount = groupInfo.size
                // Adds only users whose id is not yet present, and counts up size once per
                // addition. For example, size 3 with two joiners, one already listed, gives size
                // 4. A null lastName leaves a trailing space after the first name.
                socketMessage.members.forEach { userJoined ->
                    val existingIndex = member.indexOfFirst { member -> member.id == userJoined.userId }
                    if (existingIndex == -1) {
                        membersCount++
                        member.add(
                            MemberInfo(
                                id = userJoined.userId,
                                name = "${userJoined.firstName} ${userJoined.lastName ?: ""}",
                                avatarUrl = userJoined.imageUrl,
                                deviceBTAddress = userJoined.bluetoothAddress,
                                isInCall = false,
                                joinedAt = userJoined.joinedAt?.toString()
                            )
                        )
                    }
                }

                groupInfo.copy(members = member, size = membersCount)
            }

            is UserLeftGroupMessage -> {
                // Only members present in the cached list reduce the size
                val membersRemoved = groupInfo.members?.count { it.id in socketMessage.membersId } ?: 0
                // With a null member list, members stays null and size is unchanged.
                val updatedMembers = groupInfo.members?.filter { it.id !in socketMessage.membersId }
                groupInfo.copy(
                    members = updatedMembers,
                    size = max(groupInfo.size - membersRemoved, 0)
                )
            }

            is GroupUpdatedMessage -> {
                // Null fields in the message keep the current name and logo.
                val name = socketMessage.groupName ?: groupInfo.name
                groupInfo.copy(
                    name = name,
                    logoUrl = socketMessage.groupIconUrl ?: groupInfo.logoUrl
                )
            }

            is GroupCallStatusChanged -> {
                groupInfo.copy(hasActiveCall = socketMessage.isActive)
            }

            else -> null
        }
    }
}

private const val CONNECTION_DEBOUNCE = 2000L
