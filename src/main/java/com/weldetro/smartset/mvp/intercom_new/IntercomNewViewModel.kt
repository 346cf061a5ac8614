/*
 * Drives the intercom screen by tracking the selected group, decorating it with call and bridge
 * state, keeping the headset's intercom mode matched to the group, and sending one-shot navigation
 * events to the view. A group id flows from currentGroupId through observeGroupId into
 * rawCurrentGroup. currentGroup then combines it with invite marks, the synthetic Bluetooth bridge
 * member and device signals, and the init block reacts to each new group by switching the device
 * mode or joining the call. Device state arrives through callbackFlowOn flows and through two
 * LiveData observers that init registers and onCleared removes. A shared loadingCounter lets
 * overlapping tasks pair startLoading with stopLoading, and device commands are queued through
 * Device.putOperationInQueue.
 */
package com.weldetro.smartset.mvp.intercom_new

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.weldetro.bluetooth.packet.messeges.intercom.ICResetPairedDevice
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcPrivateChatPlusState
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomAction
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.smartset.R
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothRider
import com.weldetro.smartset.device.services.DMCBridgeService
import com.weldetro.smartset.device.services.DisconnectState
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.socket.SocketManager
import com.weldetro.smartset.domain.use_cases.home.HomeDialogNavigationUseCase
import com.weldetro.smartset.domain.use_cases.intercom.LeaveCurrentIntercomCallUseCase
import com.weldetro.smartset.extensions.callbackFlowOn
import com.weldetro.smartset.mvp.intercom_new.model.groupRef
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.operations.bluetooth.PairChannelOperation
import com.weldetro.smartset.operations.bluetooth.ResetPairedDevices
import com.weldetro.smartset.operations.dmc.DMCBridgeToggleOperation
import com.weldetro.smartset.operations.dmc.DmcPrivateChatPlusStateOperation
import com.weldetro.smartset.operations.intercom.IntercomSelectedTypeOperation
import com.weldetro.smartset.operations.intercom.MicControlOperation
import com.weldetro.smartset.services.voip.JoinVoipCallState
import com.weldetro.smartset.services.voip.VoipCallStateManager
import com.weldetro.smartset.utils.preferences.BluetoothIntercomPreferences
import com.pelrorel.voip.core.call.datasource.VoipCallDataSource
import com.pelrorel.voip.core.call.usecase.join_group_call.JoinGroupCallUseCase
import com.pelrorel.voip.core.call.usecase.trigger_members.TriggerMembersUseCase
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.core.group.domain.inactiveMembers
import com.pelrorel.voip.core.group.domain.member
import com.pelrorel.voip.core.group.usecase.edit.EditGroupUseCase
import com.pelrorel.voip.core.remote_config.RemoteConfigDataSource
import com.pelrorel.voip.infrastructure.utils.withLock
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.participant.ConnectionQuality
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Mixes group-level VoIP sources with headset services reached through the Device singleton. Its
 * internal members are also reachable from JoinTheCallHandler and runJoinGroupCall, which are
 * handed this instance. It is its own OperationCallback only for the mode switches queued by
 * switchDeviceMode.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class IntercomNewViewModel(
    private val triggerMemberUseCase: TriggerMembersUseCase,
    private val voipCallDataSource: VoipCallDataSource,
    internal val groupDataSource: UserGroupsDataSource,
    internal val joinGroupCallUseCase: JoinGroupCallUseCase,
    private val leaveCurrentIntercomCallUseCase: LeaveCurrentIntercomCallUseCase,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    internal val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val bluetoothIntercomPreferences: BluetoothIntercomPreferences,
    private val applicationContext: Context,
    private val homeDialogNavigation: HomeDialogNavigationUseCase,
    private val editIntercomGroupUseCase: EditGroupUseCase,
    private val voipCallStateManager: VoipCallStateManager,
    internal val editGroupUseCase: EditGroupUseCase,
    private val socketManager: SocketManager,
    private val connectionManager: ConnectionManager
) : ViewModel(), OperationCallback {
    companion object {
        /**
         * Id of the synthetic member built by createDmcBridgeMember; that member reaches the
         * member list only for Bluetooth groups.
         */
        private const val DMC_BRIDGE_MEMBER_ID = "DmcBridgeMemberId"
    }

    /**
     * An unbuffered Channel delivers each event to one collector once; emit sends from a launched
     * coroutine, so a send waits until the view collects.
     */
    private val _navigation = Channel<IntercomNewNavigation>()
    val navigation: Flow<IntercomNewNavigation> = _navigation.receiveAsFlow()

    /**
     * Count of loading tasks in progress; each startLoading must be matched by a stopLoading, and
     * stopLoading clamps at zero so an extra call cannot make it negative.
     */
    private val loadingCounter = MutableStateFlow(0)
    /**
     * Loading shows while any counted task runs or the group source refreshes, e.g. counter 0 with
     * refreshing true gives true, and counter 2 with refreshing false also gives true.
     */
    val isLoading = combine(
        loadingCounter,
        groupDataSource.isRefreshing()
    ) { loadingCounter, isRefreshingInDataSource ->
        loadingCounter > 0 || isRefreshingInDataSource
    }
    /**
     * Starts true and is recomputed once in init from the device's DMC boost support and type.
     */
    private val _isShowGroupListAvailable = MutableStateFlow(true)
    val isShowGroupListAvailable: StateFlow<Boolean> = _isShowGroupListAvailable

    /**
     * Passed to withLock around the join in joinGroupCall and exposed read-only as
     * isConnectingToCall.
     */
    private val _isConnectingToCall = MutableStateFlow(false)
    val isConnectingToCall: Flow<Boolean> = _isConnectingToCall

    /**
     * Internal so the join helpers can reach it; init raises it when a device first connects and
     * lowers it when a new group arrives.
     */
    internal val _isShowPleaseWaitDialog = MutableStateFlow(false)
    val isShowPleaseWaitDialog = _isShowPleaseWaitDialog.asStateFlow()

    val isReconnecting: Flow<Boolean> =
        voipCallDataSource.connectionState.map { it == ConnectionState.RECONNECTING }

    val isBadNetworkSignalShown: Flow<Boolean> =
        voipCallDataSource.callConnectionQuality.map { it == ConnectionQuality.POOR }

    /**
     * Reads the service value directly rather than isMuted, so muteMyself toggles from the
     * device's latest state.
     */
    private fun isMicrophoneMuted(): Boolean {
        return Device.microphoneControlService.micState.value == MicState.MUTE
    }

    /**
     * Set once the unsuccessful-bridge event is sent, so the channel observer reports at most once
     * until pairBridge or onCancelUnsuccessfulBridgeDialog clears it.
     */
    private val _isShownUnSuccessFulBridge = MutableStateFlow(false)
    /**
     * Channel A address from the previous failing observation; a failure is reported only when two
     * failing observations in a row carry the same value.
     */
    private var prevCheckedConnectedChannel: String? = null

    /**
     * Last known device mode, compared with group-derived modes to decide on a switch; it is
     * updated by intercomModeFlow and by onSuccess after a queued switch.
     */
    private var intercomModeType = Device.intercomTypeService.intercomType

    /**
     * Device connection as a flow with false passed as the start value; its .value is read
     * synchronously by switchDeviceMode, joinGroupCall and inviteMembers.
     */
    private val isDeviceConnected = viewModelScope.callbackFlowOn(
        Device.connectionService.deviceConnectionDataHolder, false, filterValue = { it?.isConnected() ?: false }
    )

    val networkState = connectionManager.isNetworkConnectedFlow()

    /**
     * Mode updates from the device; the null start value is filtered out so init only sees real
     * modes.
     */
    private val intercomModeFlow = viewModelScope.callbackFlowOn(
        Device.intercomTypeService.dataHolder, null
    ) { it }
        .filterNotNull()

    /**
     * True while the device reports a START action outside Bluetooth intercom mode; it marks the
     * group in call in currentGroup and makes DMC groups join automatically.
     */
    private val isStartedWithIntercomAction =
        viewModelScope.callbackFlowOn(
            Device.intercomTypeService.actionService.dataHolder,
            false
        ) {
            it == IntercomAction.START && IntercomType.BT_IC != Device.intercomTypeService.intercomType
        }

    /**
     * Runs on each channel set posted by the device: it always dismisses the pairing dialog, then
     * checks whether a bridge pairing has just failed.
     */
    private val connectedChannelsObserver = Observer<HashSet<BluetoothRider>?> { connectedChannels ->
        if (connectedChannels != null) {
            emit(IntercomNewNavigation.DismissPairingDialog)
            val lastSavedDeviceAddress = bluetoothIntercomPreferences.getLastRiderBluetoothAddress()

            val channel = connectedChannels.firstOrNull {
                it.channel == BluetoothChannel.A
            }?.btAddress

            // A failure needs all of these: disconnect state PAIRING, no failure shown yet, a
            // saved rider address, and either an empty channel set or a channel A address that
            // differs from the saved one and equals the literal here. Without a channel A, channel
            // is null and the second test is false.
            val isUnSuccessFulBridge =
                Device.disconnectService.disconnectStatus == DisconnectState.PAIRING &&
                    !_isShownUnSuccessFulBridge.value &&
                    lastSavedDeviceAddress != null &&
                    (
                        connectedChannels.isEmpty() ||
                            (channel != lastSavedDeviceAddress && channel == "00:00:00:00:00:00")
                        )

            if (isUnSuccessFulBridge) {
                // The failure is reported only when the same channel state is seen twice in a row
                if (prevCheckedConnectedChannel != channel) {
                    prevCheckedConnectedChannel = channel
                    return@Observer
                }
                _isShownUnSuccessFulBridge.tryEmit(true)
                // Resetting means a later failure again needs two observations, and clearing the
                // saved address stops further checks until pairBridge saves one.
                prevCheckedConnectedChannel = null
                bluetoothIntercomPreferences.putLastRiderBluetoothAddress(null)
                emit(IntercomNewNavigation.UnSuccessFulPairBridge)
            }
        }
    }

    /**
     * Keeps bridgeMemberInfo matched to the device bridge by creating the member when the bridge
     * becomes available, dropping it when the bridge is not available, and then copying the active
     * state into it.
     */
    private val dmcBridgeService = Observer<DMCBridgeService?> {
        if (it != null) {
            if (it.isDmcBridgeAvailable) {
                // An existing member is kept, so a name set by onBtNameChanged or a loading flag
                // from toggleBridge is not overwritten by a new one.
                if (bridgeMemberInfo.value == null) {
                    bridgeMemberInfo.tryEmit(createDmcBridgeMember())
                }
            } else {
                bridgeMemberInfo.tryEmit(null)
            }
            // On a null member this update leaves null, so an unavailable bridge stays absent from
            // the list.
            bridgeMemberInfo.update { old ->
                old?.copy(isInCall = it.isDmcBridgeStateActive)
            }
        }
    }

    /**
     * Exposed mute state for the view, mapped from the microphone holder with false passed as the
     * start value.
     */
    val isMuted = viewModelScope.callbackFlowOn(
        Device.microphoneControlService.dataHolder,
        false,
    ) { it == MicState.MUTE }

    /**
     * Recomputed from the device services each time the Bluetooth intercom holder changes; the
     * mapping ignores the holder's value.
     */
    val icChannelsAvailableFlow = viewModelScope.callbackFlowOn(
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder,
        isGroupMenuAvailable()
    ) { isGroupMenuAvailable() }

    /**
     * Ids invited in the last five seconds; triggerMember and callInactiveMembers add them and
     * remove them after the delay, and currentGroup turns them into isInvitedToCall.
     */
    private val usersInCall = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Synthetic bridge member, or null when no bridge is available; written by the bridge
     * observer, toggleBridge and onBtNameChanged.
     */
    private val bridgeMemberInfo: MutableStateFlow<MemberInfo?> = MutableStateFlow(null)
    /**
     * Id of the group on screen; set by handleNewArguments, the mode observer and the group list
     * observer, and consumed by observeGroupId.
     */
    private val currentGroupId = MutableStateFlow<String?>(null)
    /**
     * Group as loaded from the source, before currentGroup adds invite marks and the bridge
     * member; togglePrivateChat reads it directly.
     */
    private val rawCurrentGroup = MutableStateFlow<GroupInfo?>(null)
    /**
     * Latest room event; it is not read, and only makes currentGroup recompute.
     */
    internal val refreshState = MutableStateFlow<RoomEvent?>(null)

    /**
     * The vararg combine passes values as an untyped array, so the indexes below must follow the
     * order of the flows listed. isDeviceConnected, curRoom and refreshState are never read; they are
     * here only to force a recomputation. With Eagerly and replay = 1, firstOrNull() returns the
     * latest group.
     */
    val currentGroup: SharedFlow<GroupInfo?> = combine(
        rawCurrentGroup,
        usersInCall,
        bridgeMemberInfo,
        isStartedWithIntercomAction,
        isDeviceConnected,
        voipCallDataSource.curRoom,
        refreshState
    ) { params ->
        val groupInfo = params[0] as GroupInfo?
        val rawUsersInCall = params[1] as Set<String>
        // The bridge member is appended only for Bluetooth groups; for any other intercom type
        // listOfNotNull drops it.
        val bluetoothRiders = params[2] as MemberInfo?
        val isJoined = params[3] as Boolean

        // A null raw group gives a null result. Example: members a and b with usersInCall {b} give
        // a unchanged and b with isInvitedToCall true; isInCall is true while a START action is
        // active and otherwise keeps the group's own value.
        groupInfo?.copy(
            isInCall = isJoined || groupInfo.isInCall,
            members = applyDefaultNameForMembers(
                groupInfo.members.orEmpty().map { it.copy(isInvitedToCall = it.id in rawUsersInCall) } +
                    listOfNotNull(
                        if (groupInfo.intercomType == com.pelrorel.voip.core.group.domain.IntercomType.BLUETOOTH) {
                            bluetoothRiders
                        } else {
                            null
                        }
                    )
            )?.toMutableList() ?: mutableListOf(),
        )
    }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * Starts the socket, group sync, group id observation, call state and network listening, then
     * wires the pipelines below; every collector runs in viewModelScope and stops with it.
     */
    init {
        socketManager.connect()
        refreshGroupInfo()
        observeGroupId()
        voipCallStateManager.init()
        connectionManager.startListenNetworkState()

        // Forwards each room refresh event into refreshState so currentGroup recomputes.
        viewModelScope.launch {
            voipCallDataSource.refreshEvents.collect { roomEvent ->
                refreshState.emit(roomEvent)
            }
        }

        // Turns permission outcomes of the join state into dialogs; other states are ignored here.
        viewModelScope.launch {
            voipCallStateManager.joinCallState.collect { state ->
                when (state) {
                    is JoinVoipCallState.AskForRecordAudioPermissionAndJoinCall ->
                        emit(IntercomNewNavigation.AskForRecordAudioPermissionAndJoinCall)
                    JoinVoipCallState.NeedRecordAudioPermission ->
                        emit(IntercomNewNavigation.ShowNeedRecordAudioPermissionDialog)
                    else -> Unit
                }
            }
        }

        // drop(1) skips the first emitted group, and distinctUntilChangedBy on id reacts only when
        // the group's identity changes, not on member or call updates.
        currentGroup
            .drop(1)
            .distinctUntilChangedBy { it?.id }
            .onEach { groupInfo ->
                if (groupInfo == null && currentGroupId.value != null) {
                    return@onEach
                }
                _isShowPleaseWaitDialog.emit(false)
                if (groupInfo == null) {
                    showGroupsList()
                }
                // Example: a DMC group with the public mesh id maps to DMC_PUBLIC_GROUP; if the
                // device is in another mode and supports DMC, a switch is queued.
                val newDeviceIntercomType = getIntercomModeTypeByGroup(groupInfo)
                if (newDeviceIntercomType != intercomModeType &&
                    Device.deviceConfigsService.deviceCapabilitiesService.isDMCSupport
                ) {
                    switchDeviceMode(newDeviceIntercomType)
                }
                // Only a DMC group with an active START action joins automatically here.
                if (shouldCallBeAutomaticallyStarted(groupInfo)) {
                    joinGroupCall()
                }
            }.launchIn(viewModelScope)

        // Follows mode changes made on the device; a value equal to intercomModeType, such as one
        // onSuccess already recorded after a switch, is skipped.
        intercomModeFlow.distinctUntilChanged().onEach {
            if (it == intercomModeType) {
                return@onEach
            }
            intercomModeType = it

            // Private DMC and VoIP select the first default group of the current list, public DMC
            // the public mesh, and Bluetooth the literal bluetooth id.
            val groupId = when (it) {
                IntercomType.DMC_PRIVATE_GROUP, com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType.VOIP ->
                    groupDataSource.groupsFlow.firstOrNull()?.firstOrNull {
                        it.isDefault
                    }?.id
                IntercomType.DMC_PUBLIC_GROUP -> GroupInfo.PublicMesh.id
                IntercomType.BT_IC -> "bluetooth"
            }

            // Without a default group nothing can be selected, so the group list opens with no
            // current group.
            if (groupId == null) {
                emit(IntercomNewNavigation.GroupList(null))
                return@onEach
            }

            // Setting the id drives observeGroupId; the group's first value, if it has a groupRef,
            // also sends the view to that group.
            currentGroupId.emit(groupId)
            groupDataSource.observe(groupId).firstOrNull()?.let { groupInfo ->
                groupInfo.groupRef?.let {
                    emit(IntercomNewNavigation.ViewGroup(it))
                }
            }
        }.launchIn(viewModelScope)

        // While the device is in private DMC mode, each new group list selects its default group
        // again; a list without a default is ignored.
        groupDataSource.groupsFlow.onEach { groups ->
            if (Device.intercomTypeService.intercomType == IntercomType.DMC_PRIVATE_GROUP) {
                val groupId = groups.firstOrNull {
                    it.isDefault
                }?.id ?: return@onEach

                currentGroupId.emit(groupId)
            }
        }.launchIn(viewModelScope)

        // Only when the screen starts disconnected: it waits for the first connection and shows
        // the wait dialog. It rejoins if the device is the last selected one; otherwise it shows
        // the unavailable dialog and closes the screen.
        if (!isDeviceConnected.value) {
            isDeviceConnected.filter { it }.take(1).onEach { isDeviceConnected ->
                if (!isDeviceConnected) return@onEach
                _isShowPleaseWaitDialog.emit(true)
                if (Device.deviceConfigsService.serialNumber == currentDeviceDataHolder.getLastSelectedDeviceSerial()) {
                    joinGroupCall()
                } else {
                    // The unavailable dialog is requested after a 100 ms pause, and Finish is sent
                    // after it.
                    delay(100)
                    homeDialogNavigation.showUnavailablePrevGroupDialog()
                    emit(IntercomNewNavigation.Finish)
                }
            }.launchIn(viewModelScope)
        }

        // Both observers are removed in onCleared; updateLiveData is called after subscribing, so
        // a value it posts reaches the bridge observer.
        Device.bluetoothIntercomService.bluetoothChannelsDataHolder
            .subscribeToLiveData(connectedChannelsObserver)
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder
            .subscribeToLiveData(dmcBridgeService)
        Device.dmcService.dmcBridgeService.updateLiveData()

        // Without DMC boost, the group list is offered only for a lazerVeloVox device; a missing
        // current device gives false.
        viewModelScope.launch {
            _isShowGroupListAvailable.emit(
                if (!currentDeviceDataHolder.isDMCBoostSupported()) {
                    val lastDevice = currentDeviceDataHolder.getCurrentDevice()
                    lastDevice?.deviceType == DeviceType.lazerVeloVox
                } else {
                    true
                }
            )
        }
    }

    /**
     * Refreshes only when the source holds no groups; otherwise it does nothing.
     */
    fun refreshGroupsIfNeeded() = viewModelScope.launch {
        val groupsIsEmpty = !groupDataSource.hasGroups()
        if (groupsIsEmpty) {
            groupDataSource.refresh()
        }
    }

    /**
     * The when is exhaustive over the group types and null; only DMC can return true.
     */
    private fun shouldCallBeAutomaticallyStarted(groupInfo: GroupInfo?): Boolean {
        return when (groupInfo?.intercomType) {
            com.pelrorel.voip.core.group.domain.IntercomType.DMC -> isStartedWithIntercomAction.value
            com.pelrorel.voip.core.group.domain.IntercomType.BLUETOOTH,
            com.pelrorel.voip.core.group.domain.IntercomType.VOIP,
            null -> false
        }
    }

    /**
     * Each new id raises the loading count once. flatMapLatest cancels the previous group's
     * observation when the id changes, and isGroupLoaded ensures exactly one stopLoading per id,
     * taken from the first value or from completion, which includes cancellation before any value.
     */
    private fun observeGroupId() {
        currentGroupId
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { startLoading() }
            .flatMapLatest { id ->
                var isGroupLoaded = false
                (
                    if (id == GroupInfo.PublicMesh.id) {
                        // The public mesh is taken from the group list when present, or else the
                        // built-in GroupInfo.PublicMesh, so this branch yields a group for every
                        // list emitted.
                        groupDataSource.groupsFlow
                            .map { it.firstOrNull { group -> group.id == id } ?: GroupInfo.PublicMesh }
                    } else {
                        groupDataSource.observe(id)
                    }
                    )
                    .onEach {
                        if (!isGroupLoaded) {
                            isGroupLoaded = true
                            stopLoading()
                        }
                    }
                    .onCompletion {
                        if (!isGroupLoaded) {
                            isGroupLoaded = true
                            stopLoading()
                        }
                    }
            }
            .onEach {
                // Each loaded group goes through the deviceless sync check before it is published
                // to rawCurrentGroup.
                it?.id?.let { id: String ->
                    setMandatorySyncTrueForDeviceLessMode(id)
                }
                rawCurrentGroup.emit(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Applies only with no device connected: a remote group whose mandatorySync is off is sent to
     * editIntercomGroupUseCase with the current device serial, or null when none is stored.
     */
    private fun setMandatorySyncTrueForDeviceLessMode(groupId: String) = viewModelScope.launch {
        if (!Device.connectionService.connectionState.isConnected()) {
            val groupInfo = groupDataSource.remoteGroups
                .firstOrNull {
                    it.id == groupId
                }
            if (groupInfo != null && groupInfo.mandatorySync.not()) {
                editIntercomGroupUseCase.execute(
                    groupId,
                    null,
                    true,
                    true,
                    currentDeviceDataHolder.getCurrentDevice()?.serialNumber
                )
            }
        }
    }

    /**
     * The id is set first so observeGroupId starts loading, then the entry kind decides the
     * navigation.
     */
    fun handleNewArguments(entryPointArg: EntryPointArg) = viewModelScope.launch {

        currentGroupId.emit(entryPointArg.groupId)

        when (entryPointArg) {
            is EntryPointArg.ViewGroup -> {
                viewModelScope.launch {
                    // A VoIP group on screen becomes the unit's selected one, as choosing it in the list
                    // does (Join call calls the selected group).
                    if (entryPointArg.intercomGroupType == com.pelrorel.voip.core.group.domain.IntercomType.VOIP) {
                        editGroupUseCase.execute(entryPointArg.groupId, null, true, true,
                            currentDeviceDataHolder.getCurrentDevice()?.serialNumber, entryPointArg.groupId)
                    }
                    // Falls back to a refresh when the group is not cached; no navigation is sent
                    // if it still cannot be found.
                    getGroupOrRefresh(entryPointArg.groupId)?.let {
                        emit(IntercomNewNavigation.ViewGroup(it))
                    }
                }
            }

            is EntryPointArg.JoinTheCall -> {
                // Any current call is left first; the handler is then run in a child coroutine
                // with this view model and the argument.
                leaveCurrentIntercomCallUseCase.execute()
                // The group becomes the unit's selected one before its call is joined (joining calls the selected group).
                viewModelScope.launch { JoinTheCallHandler(this@IntercomNewViewModel, entryPointArg)(this) }
            }

            is EntryPointArg.GroupList -> showGroupsList()
        }
    }

    /**
     * Returns null when the group is still missing after a successful refresh, or when the refresh
     * fails with Left.
     */
    internal suspend fun getGroupOrRefresh(groupId: String): GroupRef? {
        val group = groupDataSource.observe(groupId).firstOrNull()?.groupRef
        if (group != null) return group
        val refreshResult = groupDataSource.refresh()
        return when (refreshResult) {
            is Either.Right -> groupDataSource.observe(groupId).firstOrNull()?.groupRef
            is Either.Left -> null
        }
    }

    /**
     * Does nothing while disconnected. Otherwise the switch is queued only for a non-null mode
     * different from intercomModeType, but the activating dialog is shown in either case.
     */
    private fun switchDeviceMode(intercomType: IntercomType?) {
        if (!isDeviceConnected.value) {
            return
        }
        if (intercomType != intercomModeType && intercomType != null) {
            Device.putOperationInQueue(
                IntercomSelectedTypeOperation(
                    intercomType,
                    operationCallback = this
                )
            )
        }
        emit(IntercomNewNavigation.ShowActivatingGroupDialog)
    }

    /**
     * Returns the list unchanged when every name is set, and null stays null. Example: names A,
     * empty, B, empty become A, default 1, B, default 2 through the string resource.
     */
    private fun applyDefaultNameForMembers(memberList: List<MemberInfo>?): List<MemberInfo>? {
        if (memberList?.any { it.name.isEmpty() } == false) {
            return memberList
        }

        // Unnamed members are numbered in order, counting only the unnamed ones
        var defaultNameIndex = 1
        return memberList
            ?.map { member ->
                if (member.name.isEmpty()) {
                    member.copy(
                        name = applicationContext.getString(
                            R.string.dmcGroupManagerMiscMemberDefaultName,
                            defaultNameIndex++
                        )
                    )
                } else {
                    member
                }
            }
    }

    /**
     * True in every mode except Bluetooth intercom; in Bluetooth intercom it needs riders and no
     * active channel.
     */
    fun isGroupMenuAvailable() =
        (
            Device.intercomTypeService.intercomType == IntercomType.BT_IC &&
                Device.bluetoothIntercomService.isRidersNotEmpty() &&
                Device.bluetoothIntercomService.activeChannel == null
            ) ||
            Device.intercomTypeService.intercomType != IntercomType.BT_IC

    /**
     * The checks run in order: a connected device, then RECORD_AUDIO for VoIP groups, then the
     * join. The disconnected branch shows the dialog for an unknown device when there is no last
     * active device.
     */
    fun joinGroupCall() {
        viewModelScope.launch {
            // Takes the latest replayed group; nothing happens when there is none.
            val groupInfo = currentGroup.firstOrNull() ?: return@launch

            if (!isDeviceConnected.value) {
                val lastActiveDeviceType = currentDeviceDataHolder.getLastActiveDevice()?.type
                    ?: DeviceType.unknown
                emit(
                    IntercomNewNavigation.NeedConnectedDeviceDialog(lastActiveDeviceType)
                )
                return@launch
            }

            if (groupInfo.intercomType == com.pelrorel.voip.core.group.domain.IntercomType.VOIP &&
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                emit(IntercomNewNavigation.AskForRecordAudioPermissionAndJoinCall)
                return@launch
            }

            // The loading count covers the whole join and drops after withLock returns.
            startLoading()
            withLock(_isConnectingToCall) {
                runJoinGroupCall(this@IntercomNewViewModel, groupInfo)
            }
            stopLoading()
        }
    }

    /**
     * Queues the opposite of the current mic state to the device.
     */
    fun muteMyself() {
        val micState = if (isMicrophoneMuted()) {
            MicState.UNMUTE
        } else {
            MicState.MUTE
        }
        Device.putOperationInQueue(
            MicControlOperation(
                micState
            )
        )
    }

    /**
     * Stop is sent when the raw group's private chat is active; a null group or an inactive chat
     * sends start.
     */
    fun togglePrivateChat() {
        viewModelScope.launch {
            val group = rawCurrentGroup.value
            val state = if (group?.isPrivateChatActive == true) {
                DmcPrivateChatPlusState.STOP
            } else {
                DmcPrivateChatPlusState.START
            }
            Device.putOperationInQueue(DmcPrivateChatPlusStateOperation(state))
        }
    }

    /**
     * Invites one member of the current group; on success the id is marked invited for five
     * seconds, and on failure an error with a retry action is sent.
     */
    fun triggerMember(memberId: String) {
        viewModelScope.launch {
            val groupId = currentGroup.firstOrNull()?.id ?: return@launch

            // Reads the group again; an unknown member ends the call silently.
            val membersById = currentGroup.firstOrNull()?.member(memberId)
                ?: return@launch

            when (val result = triggerMemberUseCase.execute(setOf(membersById), groupId)) {
                is Either.Right -> {
                    usersInCall.emit(usersInCall.value.toMutableSet().apply { add(membersById.id) })
                    delay(5000L)

                    // Only this id is removed, so invites added by other calls during the delay
                    // stay marked.
                    usersInCall.emit(usersInCall.value.toMutableSet().apply { remove(membersById.id) })
                }
                is Either.Left -> {
                    emit(
                        IntercomNewNavigation.Error(result.value) {
                            triggerMember(membersById.id)
                        }
                    )
                }
            }
        }
    }

    /**
     * Works like triggerMember for every inactive member at once; nothing happens without a group
     * or an inactive list.
     */
    fun callInactiveMembers() {
        viewModelScope.launch {
            val groupInfo = currentGroup.firstOrNull() ?: return@launch
            val inactiveMembers = groupInfo.inactiveMembers?.toSet() ?: return@launch
            when (val result = triggerMemberUseCase.execute(inactiveMembers, groupInfo.id)) {
                is Either.Right -> {
                    // These ids are removed after five seconds, leaving other marks untouched.
                    val inactiveMemberIds = inactiveMembers.map { it.id }.toSet()

                    usersInCall.emit(
                        usersInCall.value.toMutableSet().apply { addAll(inactiveMemberIds) }
                    )
                    delay(5000L)
                    usersInCall.emit(
                        usersInCall.value.toMutableSet().apply { removeAll(inactiveMemberIds) }
                    )
                }
                is Either.Left -> {
                    emit(IntercomNewNavigation.Error(result.value) { callInactiveMembers() })
                }
            }
        }
    }

    /**
     * For the public mesh the invite flow opens instead of the settings screen.
     */
    fun showMainSettings() = viewModelScope.launch {
        val id = currentGroup.firstOrNull()?.groupRef?.id
        if (id == GroupInfo.PublicMesh.id) {
            // public group
            inviteMembers()
        } else {
            currentGroup.firstOrNull()?.groupRef?.let {
                emit(IntercomNewNavigation.MainSettings(it))
            }
        }
    }

    /**
     * The current group's ref is passed only when an id is selected, otherwise null.
     */
    fun showGroupsList() = viewModelScope.launch {
        val groupId = if (currentGroupId.value != null) {
            currentGroup.firstOrNull()?.groupRef
        } else {
            null
        }
        emit(IntercomNewNavigation.GroupList(groupId))
    }

    fun leaveCall() = viewModelScope.launch {
        leaveCurrentIntercomCallUseCase.execute()
    }

    /**
     * The bridge invite screen is used only when a device is connected and supports the DMC-IC
     * bridge; no group means no navigation.
     */
    fun inviteMembers() = viewModelScope.launch {
        val groupRef = currentGroup.firstOrNull()?.groupRef ?: return@launch
        if (isDeviceConnected.value &&
            Device.deviceConfigsService.deviceCapabilitiesService.isDMCICBridgeSupport
        ) {
            emit(IntercomNewNavigation.InviteMembersBridge(groupRef))
        } else {
            emit(IntercomNewNavigation.InviteMembers(groupRef))
        }
    }

    /**
     * Disconnects the socket started in init before closing the screen.
     */
    fun finish() {
        socketManager.disconnect()
        emit(IntercomNewNavigation.Finish)
    }

    fun openAboutDialog() = emit(IntercomNewNavigation.About)

    private fun openShareYourFeedbackDialog() {
        remoteConfigDataSource.feedbackUrl?.let { url ->
            emit(IntercomNewNavigation.ShareYourFeedbackDialog(feedbackUrl = url))
        }
    }

    /**
     * Queues a reset of the intercom paired devices on the headset.
     */
    fun resetICChannels() = Device.putOperationInQueue(ResetPairedDevices(ICResetPairedDevice.ResetType.IC))

    /**
     * Named from the saved or default channel A name, and it starts with isSpeaking set to true.
     */
    private fun createDmcBridgeMember(): MemberInfo {
        val rideName = bluetoothIntercomPreferences.getSavedNameOfChannelOrGetDefault(BluetoothChannel.A)
        return MemberInfo(
            DMC_BRIDGE_MEMBER_ID,
            rideName,
            isBridge = true,
            isSpeaking = true,
        )
    }

    /**
     * Syncs details only when a default remote group exists and no refresh is running; both paths
     * call stopLoading, whose clamp keeps the counter at zero or above.
     */
    private fun refreshGroupInfo() = viewModelScope.launch {
        val defaultGroupInfo = groupDataSource.remoteGroups.firstOrNull { it.isDefault }
        if (defaultGroupInfo == null || groupDataSource.isRefreshing().value) {
            stopLoading()
            return@launch
        }
        groupDataSource.syncSelectedGroupDetails()
        stopLoading()
    }

    /**
     * Marks the bridge member loading and queues the toggle. On success it reads the device's new
     * bridge state, and on error it clears loading and shows the failure dialog; a null member
     * stays null throughout.
     */
    fun toggleBridge() {
        bridgeMemberInfo.update {
            it?.copy(isLoading = true)
        }

        val callback = object : OperationCallback {
            override fun onSuccess() {
                bridgeMemberInfo.update {
                    it?.copy(
                        isInCall = Device.dmcService.dmcBridgeService.isDmcBridgeStateActive,
                        isLoading = false
                    )
                }
            }

            override fun onError() {
                bridgeMemberInfo.update {
                    it?.copy(isLoading = false)
                }
                emit(IntercomNewNavigation.UnSuccessFullToggleBridge)
            }
        }

        Device.putOperationInQueue(DMCBridgeToggleOperation(callback))
    }

    /**
     * Clears the shown flag so a new failure can be reported and saves channel A's address, or the
     * fallback when its rider is empty, for the failure check. Nothing is saved without a channel
     * A, and pairing on channel A is queued in every case.
     */
    fun pairBridge() {
        _isShownUnSuccessFulBridge.tryEmit(false)
        val deviceBluetoothAddress = Device.bluetoothIntercomService.connectedChannels.firstOrNull {
            it.channel == BluetoothChannel.A
        }
        deviceBluetoothAddress?.let {
            bluetoothIntercomPreferences.putLastRiderBluetoothAddress(
                if (it.isRiderEmpty()) {
                    null
                } else {
                    deviceBluetoothAddress.btAddress
                } ?: ""
            )
        }

        Device.putOperationInQueue(PairChannelOperation(BluetoothChannel.A, true))
    }

    fun onCancelUnsuccessfulBridgeDialog() {
        _isShownUnSuccessFulBridge.tryEmit(false)
    }

    /**
     * Persists the name, then renames the bridge member; a null name is stored on the member as
     * empty.
     */
    fun onBtNameChanged(btAddress: String?, newName: String?) {
        bluetoothIntercomPreferences.saveNewRiderName(btAddress, newName)
        bridgeMemberInfo.update {
            it?.copy(name = newName ?: "")
        }
    }

    fun getSavedRiderNameOfBluetoothAddress(btAddress: String?) =
        bluetoothIntercomPreferences.getSavedRiderNameOfBluetoothAddress(btAddress)

    /**
     * Removes both observers registered in init.
     */
    override fun onCleared() {
        super.onCleared()
        Device.bluetoothIntercomService.bluetoothChannelsDataHolder
            .unsubscribeFromLiveData(connectedChannelsObserver)
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.unsubscribeFromLiveData(dmcBridgeService)
    }

    /**
     * Internal so the join helpers can send navigation; each send runs in its own coroutine and
     * waits for the view to collect.
     */
    internal fun emit(navigation: IntercomNewNavigation) = viewModelScope.launch {
        _navigation.send(navigation)
    }

    internal fun startLoading() {
        loadingCounter.update {
            it.plus(1)
        }
    }

    internal fun stopLoading() {
        loadingCounter.update {
            max(0, it.minus(1))
        }
    }

    /**
     * Maps the group type to a device mode: Bluetooth to BT_IC, and DMC to public or private by
     * id. VoIP or null gives null, which switchDeviceMode does not queue.
     */
    private fun getIntercomModeTypeByGroup(groupInfo: GroupInfo?): IntercomType? {
        return when (groupInfo?.intercomType) {
            com.pelrorel.voip.core.group.domain.IntercomType.BLUETOOTH -> IntercomType.BT_IC
            com.pelrorel.voip.core.group.domain.IntercomType.DMC ->
                if (groupInfo.id == GroupInfo.PublicMesh.id) {
                    IntercomType.DMC_PUBLIC_GROUP
                } else {
                    IntercomType.DMC_PRIVATE_GROUP
                }
            else -> null
        }
    }

    /**
     * Called when a queued mode switch succeeds; it records the device's mode so later comparisons
     * and intercomModeFlow use it.
     */
    override fun onSuccess() {
        intercomModeType = Device.intercomTypeService.intercomType
    }

    /**
     * Mode switch errors leave intercomModeType unchanged.
     */
    override fun onError() {}
}
