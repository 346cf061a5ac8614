/*
 * Backs the groups list screen by merging observed groups with the search query into filtered
 * items and marking the selected group from the device's intercom mode. One-shot screen events go
 * out through a navigation channel. Tapping a group either switches the device intercom mode
 * directly, or first activates the group on the server through the edit use case and then queues a
 * mode-switch operation on the device. An activation overlay is shown with ActivationObject() and
 * hidden with ActivationObject(true); the hide comes from the operation callback, the DMC sync
 * result, or a failure path. The navigation that opens the chosen group is stored in
 * afterGroupActivatedNavigation and is sent only when navigateAfterGroupActivated is called.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.groups.view

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.data.managers.device.DeviceSyncResult
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.device.DmcSyncManager
import com.weldetro.smartset.domain.managers.socket.SocketManager
import com.weldetro.smartset.domain.use_cases.intercom.LeaveCurrentIntercomCallUseCase
import com.weldetro.smartset.mvp.intercom_new.component.groups.GroupItem
import com.weldetro.smartset.mvp.intercom_new.component.groups.groupRef
import com.weldetro.smartset.mvp.intercom_new.component.groups.toGroupItem
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.operations.intercom.IntercomSelectedTypeOperation
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.dto.MemberDeviceDto
import com.pelrorel.voip.core.group.dto.MemberGroupBody
import com.pelrorel.voip.core.group.usecase.ObserveGroupsUseCase
import com.pelrorel.voip.core.group.usecase.edit.EditGroupUseCase
import com.pelrorel.voip.core.group.usecase.leave.LeaveUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * currentGroup is the group the screen was opened with. It seeds the selection and decides whether
 * opening another group needs its content recreated, which happens when the group types differ.
 */
class ViewGroupsViewModel(
    private val currentGroup: GroupRef?,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val leaveUseCase: LeaveUseCase,
    observeGroupsUseCase: ObserveGroupsUseCase,
    private val editGroupUseCase: EditGroupUseCase,
    private val connectionManager: ConnectionManager,
    private val dmcSyncManager: DmcSyncManager,
    private val userGroupDataSource: UserGroupsDataSource,
    private val socketManager: SocketManager,
    private val leaveCurrentIntercomCallUseCase: LeaveCurrentIntercomCallUseCase,
    private val device: Device = Device,
) : ViewModel() {

    /**
     * An empty query matches every name, because contains("") is true. Whether the query is empty
     * also chooses between EmptyGroups and EmptySearchResult.
     */
    private val _query = MutableStateFlow("")
    val query: Flow<String> = _query

    /**
     * Id of the group shown as selected; null selects none. It is written by the intercom mode
     * collector, and by the groups collector when a default private group exists.
     */
    private val _currentGroupId = MutableStateFlow(currentGroup?.id)
    private val _groups: MutableStateFlow<List<GroupInfo>> = MutableStateFlow(emptyList())
    /**
     * Items are recomputed whenever the filtered list or the selected id changes. For example, ids
     * [a, b] with selected id b yield a as unselected and b as selected.
     */
    val groups: Flow<List<GroupItem>> = combine(
        flow = _groups,
        flow2 = _currentGroupId
    ) { groups, groupId ->
        groups.map { info ->
            val isSelected = info.id == groupId
            info.toGroupItem(isSelected)
        }
    }

    private val _itemsListState = MutableStateFlow<ViewGroupsItemsState>(ViewGroupsItemsState.GroupsList)
    val itemsListState: Flow<ViewGroupsItemsState> = _itemsListState

    /**
     * Each event is delivered to only one collector and is not replayed, unlike a state flow. Each
     * send suspends until the screen receives it.
     */
    private val _navigation = Channel<ViewGroupsNavigation>()
    val navigation: Flow<ViewGroupsNavigation> = _navigation.receiveAsFlow()

    /**
     * Bridges the device's intercom type live data into a flow. Eagerly subscribes at creation and
     * keeps the subscription until viewModelScope is cancelled. The initial null is dropped by
     * filterNotNull until a real type arrives, and awaitClose removes the observer when sharing
     * stops.
     */
    private val intercomModeFlow: Flow<IntercomType> = callbackFlow {
        val dataHolder = Device.intercomTypeService.dataHolder
        val observer = Observer<IntercomType?> { trySend(it) }
        dataHolder.subscribeToLiveData(observer)
        awaitClose { dataHolder.unsubscribeFromLiveData(observer) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null).filterNotNull()

    private val _deviceType = MutableStateFlow<DeviceType?>(null)
    val deviceType: StateFlow<DeviceType?> = _deviceType

    /**
     * Reads the device connection state on every call rather than caching it.
     */
    fun isDeviceConnected() = Device.connectionService.connectionState.isConnected()

    /**
     * Holds a GoToGroup while a chosen group still needs a mode switch or server activation. A
     * failed DMC sync clears it, so a later navigateAfterGroupActivated sends nothing.
     */
    private var afterGroupActivatedNavigation: ViewGroupsNavigation? = null

    init {
        // tryEmit on a MutableStateFlow always succeeds, so the last known device type is set
        // before init finishes.
        _deviceType.tryEmit(currentDeviceDataHolder.getLastDeviceType())
        viewModelScope.launch {
            // Null sync results are skipped. A failure drops the pending navigation, hides the
            // overlay and reports an error. SYNC_SUCCESS and SuccessOutOfData only hide the
            // overlay, and other success values leave it shown.
            dmcSyncManager.syncResult.filterNotNull().collect { result ->
                when (result) {
                    is Result.Failure -> {
                        afterGroupActivatedNavigation = null
                        dismissActivationObject()
                        _navigation.send(ViewGroupsNavigation.UnknownError)
                    }
                    is Result.Success -> {
                        when (result.data) {
                            DeviceSyncResult.SYNC_SUCCESS -> {
                                dismissActivationObject()
                            }
                            else -> Unit
                        }
                    }
                    Result.SuccessOutOfData -> {
                        dismissActivationObject()
                    }
                }
            }
        }
        // Maps each distinct intercom mode to the id to highlight. Bluetooth mode selects
        // "bluetooth" and public DMC selects the public mesh. VOIP keeps the entry group, and
        // private DMC keeps it only when it is neither public mesh nor bluetooth; otherwise the
        // selection is cleared.
        intercomModeFlow.filterNotNull().distinctUntilChanged().onEach { type ->
            viewModelScope.launch {
                val groupId = when(type) {
                    IntercomType.BT_IC -> "bluetooth"
                    IntercomType.DMC_PRIVATE_GROUP -> {
                        currentGroup?.let {
                            if(it.id != GroupInfo.PublicMesh.id && it.id != "bluetooth") it.id
                            else null
                        }
                    }
                    IntercomType.DMC_PUBLIC_GROUP -> GroupInfo.PublicMesh.id
                    IntercomType.VOIP -> currentGroup?.id
                }
                _currentGroupId.emit(groupId)
            }
        }.launchIn(viewModelScope)

        // Re-filters on every change of the group list, query or selection, matching names
        // case-insensitively. For example, the query "rid" keeps "Ride Team" and "Bridge".
        combine(
            flow = observeGroupsUseCase.execute(),
            flow2 = _query,
            flow3 = _currentGroupId
        ) { groups, query, mapOfSelectedState ->
            groups.filter { it.name.contains(query, ignoreCase = true) }
        }.onEach { groups ->
            _groups.emit(groups)
            // In private DMC mode, the first default group in the filtered list overrides the
            // selection. The emission re-triggers this combine once, and the repeated equal id is
            // then ignored by the state flow, so the loop stops.
            if(device.intercomTypeService.intercomType == IntercomType.DMC_PRIVATE_GROUP) {
                groups.firstOrNull(GroupInfo::isDefault)?.let {
                    _currentGroupId.emit(it.id)
                }
            }
            // Both special group items are passed as null here, so the empty-state check reduces
            // to whether the filtered list is empty.
            applyListState(null, null, groups)
        }.launchIn(viewModelScope)
    }

    private suspend fun applyListState(
        publicMeshGroup: GroupItem?,
        bluetoothGroup: GroupItem?,
        otherGroups: List<GroupInfo>,
    ) {
        val isNoMeshOrBluetoothGroups = publicMeshGroup == null && bluetoothGroup == null
        // The empty state is chosen only when there are no other groups and either the device is
        // disconnected or neither special group is given. For example, no groups with query ""
        // gives EmptyGroups, while no groups with query "x" gives EmptySearchResult.
        val itemsListActiveModeState = when {
            (!isDeviceConnected() || isNoMeshOrBluetoothGroups) && otherGroups.isEmpty() -> {
                if (_query.value.isEmpty()) {
                    ViewGroupsItemsState.EmptyGroups
                } else {
                    ViewGroupsItemsState.EmptySearchResult
                }
            }
            else -> ViewGroupsItemsState.GroupsList
        }
        _itemsListState.emit(itemsListActiveModeState)
    }

    fun onItemClicked(item: GroupItem) {
        viewModelScope.launch {
            // Tapping the already selected group opens it without recreating content and without
            // touching the device or server.
            if(item.id == _currentGroupId.value) {
                _navigation.send(ViewGroupsNavigation.GoToGroup(false, item.groupRef))
                return@launch
            }
            val group = _groups.value.find { it.id == item.id }
            val isGroupOffline = group?.isOffline == true
            val isDataHolderBluetooth = item.id == "bluetooth"
            val isPublicMesh = item.id == GroupInfo.PublicMesh.id
            val isOnlineGroup = connectionManager.isNetworkConnected()
            // Bluetooth, public mesh, or an offline group while the network is down only need a
            // mode switch and skip the server edit call. For example, with no network and an
            // offline group, the device mode is switched and the navigation waits.
            val isMustSwitchMode = (!isOnlineGroup && isGroupOffline) || isDataHolderBluetooth || isPublicMesh
            // Content is recreated when the tapped item's group type differs from the entry
            // group's type; a missing entry group compares as null.
            val needRecreateContent = currentGroup?.type != item.groupType
            val goToGroupNavigation = ViewGroupsNavigation.GoToGroup(needRecreateContent, item.groupRef)
            if(isMustSwitchMode) {
                afterGroupActivatedNavigation = goToGroupNavigation
                switchDmcMode(getIntercomModeTypeByGroup(item))
                return@launch
            }
            // Shows the activation overlay and ends any ongoing intercom call before the group is
            // activated on the server.
            _navigation.send(ViewGroupsNavigation.ActivationObject())
            leaveCurrentIntercomCallUseCase.execute()
            val currentDevice = currentDeviceDataHolder.getCurrentDevice()
            // Activates the group for the current device's serial number. On failure the overlay
            // is hidden, and the error carries a retry that reruns this whole click.
            val result = editGroupUseCase.execute(
                item.id, null, true, true, currentDevice?.serialNumber, null
            )
            when(result) {
                is Either.Right -> {
                    afterGroupActivatedNavigation = goToGroupNavigation
                }
                is Either.Left -> {
                    dismissActivationObject()
                    val error = result.value
                    _navigation.send(ViewGroupsNavigation.Error(error) { onItemClicked(item) } )
                    return@launch
                }
            }
            // Reached only after a successful edit; the navigation is already stored when the
            // device mode switch starts.
            switchDmcMode(getIntercomModeTypeByGroup(item))
        }
    }

    fun createNewGroup() = viewModelScope.launch {
        // Group creation is offered only when the device supports exactly one of VOIP and DMC
        // boost. Supporting both or neither sends no event.
        val groupType = when {
            currentDeviceDataHolder.isVoipSupported() && !currentDeviceDataHolder.isDMCBoostSupported() -> {
                com.pelrorel.voip.core.group.domain.IntercomType.VOIP
            }
            currentDeviceDataHolder.isDMCBoostSupported() && !currentDeviceDataHolder.isVoipSupported() -> {
                com.pelrorel.voip.core.group.domain.IntercomType.DMC
            }
            else -> return@launch
        }
        _navigation.send(ViewGroupsNavigation.GoToCreateGroupName(groupType))
    }

    fun changeSearchQuery(query: String) = viewModelScope.launch {
        _query.emit(query)
    }

    fun onMoreClicked(item: GroupItem) = viewModelScope.launch {
        // Deleting a group needs a connected device. Otherwise a dialog names the last active
        // device type, or unknown when none is recorded.
        if (!isDeviceConnected()) {
            val deviceType = currentDeviceDataHolder.getLastActiveDevice()?.type ?: DeviceType.unknown
            _navigation.send(ViewGroupsNavigation.NeedConnectedDeviceDialog(deviceType))
        } else {
            _navigation.send(ViewGroupsNavigation.DeleteGroupConfirmation(item.groupRef))
        }
    }

    fun backPressed() = viewModelScope.launch {
        val onlyRemoteGroups = userGroupDataSource.remoteGroups
        // If no server-side group is a default one, the socket is disconnected and the screen
        // returns to home instead of just finishing.
        val isNoDefaultGroupsFromServer = !onlyRemoteGroups.any(GroupInfo::isDefault)
        if(isNoDefaultGroupsFromServer) {
            socketManager.disconnect()
            _navigation.send(ViewGroupsNavigation.FinishToHome)
        } else {
            _navigation.send(ViewGroupsNavigation.Finish)
        }
    }

    fun onLeaveGroupConfirmed(groupRef: GroupRef) {
        viewModelScope.launch {
            _navigation.send(ViewGroupsNavigation.ShowPleaseWaitDialog(groupRef.name))
            val info = currentDeviceDataHolder.getCurrentDevice()
            leaveCurrentIntercomCallUseCase.execute()
            // Sends the device's address and serial number, and uses 15 as the maximum group size
            // when the capabilities are unknown.
            val leaveResponse = leaveUseCase.execute(
                groupRef.id, MemberGroupBody(
                    MemberDeviceDto(
                        macAddress = info?.bdAddress,
                        serialNumber = info?.serialNumber,
                        maxGroupSize = info?.dmcCapabilities?.maxGroupSize ?: 15
                    )
                )
            )
            when(leaveResponse) {
                is Either.Left -> {
                    val error = leaveResponse.value
                    _navigation.send(ViewGroupsNavigation.Error(error) { onLeaveGroupConfirmed(groupRef) })
                }
                is Either.Right -> {
                    // After a successful leave, the sync manager removes the group from the device
                    // if needed. The wait dialog is hidden after either outcome.
                    dmcSyncManager.removeGroupFromDeviceIfNeeded(groupId = groupRef.id)
                }
            }
            _navigation.send(ViewGroupsNavigation.HidePleaseWaitDialog)
        }
    }

    private fun switchDmcMode(intercomType: IntercomType?) = viewModelScope.launch {
        // With the device disconnected, the overlay is hidden and no operation is queued.
        if(!Device.connectionService.connectionState.isConnected()) {
            dismissActivationObject()
            return@launch
        }
        // An online private group gets its activation dismissed by the DMC sync result instead
        val isPrivateGroupOnline = intercomType == IntercomType.DMC_PRIVATE_GROUP && connectionManager.isNetworkConnected()
        val needDismissActivationObject = !isPrivateGroupOnline
        // If the device is already in the target mode, nothing is queued. The overlay is still
        // hidden unless an online private group leaves that to the sync result.
        if(intercomType == Device.intercomTypeService.intercomType) {
            if(needDismissActivationObject) {
                dismissActivationObject()
            }
            return@launch
        }
        // A null target, from an item without a group type, that differs from the current mode
        // queues nothing and leaves the overlay as it is.
        if(intercomType == null) return@launch
        _navigation.send(ViewGroupsNavigation.ActivationObject())
        val callback = object : OperationCallback {
            override fun onSuccess() {
                if(needDismissActivationObject) {
                    dismissActivationObject()
                }
            }
            override fun onError() {
                dismissActivationObject()
            }
        }
        // The operation runs from the device queue. Its callback hides the overlay on error, and
        // on success unless an online private group leaves that to the DMC sync result.
        Device.putOperationInQueue(IntercomSelectedTypeOperation(intercomType, callback))
    }

    private fun getIntercomModeTypeByGroup(groupInfo: GroupItem?): IntercomType? {
        return when(groupInfo?.groupType) {
            null -> null
            com.pelrorel.voip.core.group.domain.IntercomType.BLUETOOTH -> IntercomType.BT_IC
            com.pelrorel.voip.core.group.domain.IntercomType.DMC -> {
                // A DMC item whose id is the public mesh id maps to DMC_PUBLIC_GROUP; any other
                // DMC item maps to DMC_PRIVATE_GROUP.
                if(groupInfo.id == GroupInfo.PublicMesh.id) IntercomType.DMC_PUBLIC_GROUP
                else IntercomType.DMC_PRIVATE_GROUP
            }
            com.pelrorel.voip.core.group.domain.IntercomType.VOIP -> IntercomType.VOIP
        }
    }

    /**
     * ActivationObject(true) is the hide signal for the overlay that ActivationObject() shows.
     * Launching in a coroutine lets the non-suspending operation callbacks call it.
     */
    private fun dismissActivationObject() = viewModelScope.launch {
        _navigation.send(ViewGroupsNavigation.ActivationObject(true))
    }

    /**
     * Sends the stored GoToGroup, if any. The field is not cleared here, so repeated calls send it
     * again.
     */
    fun navigateAfterGroupActivated() = viewModelScope.launch {
        afterGroupActivatedNavigation?.let { _navigation.send(it) }
    }

    companion object {
        const val ARG_GROUP_REF = "ARG_GROUP_REF"
    }
}
