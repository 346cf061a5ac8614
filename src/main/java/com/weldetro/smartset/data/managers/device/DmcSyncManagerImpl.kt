/*
 * Keeps the remote DMC intercom groups and the group held by the connected device in step.
 * registerDmcGroupSync runs sync for each groupsUpdated signal. sync checks the connection and the
 * member list, then, under a mutex, picks a numbered scenario from three inputs: the default
 * remote group, the remote group matching the device's call id, and whether the device group is
 * valid. A scenario creates a remote group from the device, edits a remote group's selected and
 * mandatory flags, or pushes a remote group and its members to the device through queued
 * operations whose callbacks resume a suspension. Each acting scenario emits SYNC_INIT and then
 * one final result on syncResult.
 */
package com.weldetro.smartset.data.managers.device

import android.content.Context
import android.util.Log

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.CallId
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupInfoData
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.smartset.R
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.data.mapping.base.Mapper
import com.weldetro.smartset.data.mapping.device.DmcGroupMapper
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.dmc.send.DmcGroupMemberListService
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.device.DmcSyncManager
import com.weldetro.smartset.operations.dmc.DMCDeleteGroupNewOperation
import com.weldetro.smartset.operations.dmc.DmcGroupInfoOperation
import com.weldetro.smartset.operations.intercom.IntercomSelectedTypeOperation
import com.weldetro.smartset.utils.general.findNextDigitMemberName
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType as GroupIntercomType
import com.pelrorel.voip.core.group.dto.DeviceDto
import com.pelrorel.voip.core.group.dto.DmcGroupCapabilities
import com.pelrorel.voip.core.group.dto.MemberDeviceDto
import com.pelrorel.voip.core.group.dto.MemberGroupBody
import com.pelrorel.voip.core.group.usecase.create.CreateGroupUseCase
import com.pelrorel.voip.core.group.usecase.edit.EditGroupUseCase

import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Dependencies default to the shared Device, a new mapper and member-list service, and a scope on
 * Dispatchers.Default with a SupervisorJob, so one failed launched job does not cancel the others.
 */
internal class DmcSyncManagerImpl(
    private val groupDataSource: UserGroupsDataSource,
    private val createGroupUseCase: CreateGroupUseCase,
    private val editIntercomGroupUseCase: EditGroupUseCase,
    private val context: Context,
    private val dmcGroupMapper: Mapper<DmcGroupInfoData, GroupInfo?> = DmcGroupMapper(),
    private val dmcGroupMemberListService: DmcGroupMemberListService = DmcGroupMemberListService(),
    private val device: Device = Device,
    private val coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.Default + SupervisorJob()),
) : DmcSyncManager {

    /**
     * This flow has no replay and no buffer. emit suspends until every current subscriber has
     * taken the value, so a slow subscriber delays the pass that holds the mutex. A value emitted
     * with no subscriber is lost.
     */
    private val _syncResult = MutableSharedFlow<Result<DeviceSyncResult, Error>>()
    override val syncResult: SharedFlow<Result<DeviceSyncResult, Error>> = _syncResult

    /**
     * Held for the whole remote-group read and scenario run, so two sync passes never interleave
     * their device operations and remote edits.
     */
    private val mutex = Mutex()

    /**
     * Null until the device service holds group info. Every call reads it fresh, so it reflects
     * setGroupInfo calls made during a pass.
     */
    override fun getDeviceGroup(): DmcGroupInfoData? =
        device.dmcServiceNew.groupInfoService.groupInfo

    /**
     * False when the group or its capabilities are null, not only when the capabilities report an
     * invalid state.
     */
    override fun isDeviceGroupValid(): Boolean =
        getDeviceGroup()?.dmcGroupCapabilities?.isGroupStateValid() == true

    private fun isDeviceInPrivateGroupIntercomMode() =
        device.intercomTypeService.intercomType == IntercomType.DMC_PRIVATE_GROUP

    /**
     * Forwards each Unit emission to parent.sync, the same way DmcGroupSyncCollector does.
     */
    private inner class GroupsUpdatedCollector(
        private val parent: DmcSyncManagerImpl
    ) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            parent.sync()
        }
    }

    /**
     * The collection lasts until coroutineScope is cancelled. Each call starts another collector,
     * so calling it twice makes every update run sync twice.
     */
    override fun registerDmcGroupSync() {
        coroutineScope.launch {
            groupDataSource.groupsUpdated.collect(DmcGroupSyncCollector<Unit>(this@DmcSyncManagerImpl))
        }
    }

    /**
     * Returns without syncing when no device is connected. It also returns when the device reports
     * a valid group whose groupSize differs from the number of members received so far; for
     * example, groupSize 4 with 3 received members returns here and leaves the work to a later
     * signal.
     */
    suspend fun sync() {
        if (!device.connectionService.connectionState.isConnected()) {
            Log.i(DMC_SYNC_TAG, "no connected device")
            return
        }
        if (isDeviceGroupValid()) {
            val currentGroup = getDeviceGroup()
            if (currentGroup == null || currentGroup.groupSize.toInt() != device.dmcServiceNew.groupMemberListReceivedService.flow.value.size) {
                Log.i(DMC_SYNC_TAG, "group valid, but members list is not full from 0xd7 message")
                return
            }
        }
        // The checks above run outside the lock, so the connection is checked again inside
        // syncDmcGroups.
        mutex.withLock {
            val remoteGroups = groupDataSource.remoteGroups
            // Only DMC-type remote groups take part in matching; other intercom types are ignored.
            val dmcRemoteGroups = remoteGroups.filter { it.intercomType == GroupIntercomType.DMC }
            syncDmcGroups(dmcRemoteGroups)
        }
    }

    private suspend fun syncDmcGroups(dmcRemoteGroups: List<GroupInfo>) {
        Log.i(DMC_SYNC_TAG, "dmcRemoteGroups: $dmcRemoteGroups")
        // Stricter than the check in sync: only the exact CONNECTED state continues, and the state
        // may have changed while this pass waited for the mutex.
        if (device.connectionService.connectionState != ConnectionState.CONNECTED) return
        // The default flag marks the selected remote group; if several are default, find takes the
        // first.
        val remoteSelectedGroup = dmcRemoteGroups.find { it.isDefault }
        // Call ids are compared as raw values; a missing side counts as null on both sides
        val remoteDeviceGroup =
            dmcRemoteGroups.find { (it as? GroupInfo.DMC)?.callId == getDeviceGroup()?.callId?.value }
        val isDeviceGroupTheSameAsRemoteSelected =
            (remoteSelectedGroup as? GroupInfo.DMC)?.callId == getDeviceGroup()?.callId?.value
        // Outside private-group mode, a pass runs only when the selected remote group demands a
        // mandatory sync. It then emits SYNC_INIT and switches the device's intercom mode before
        // any scenario, stopping with a failure result if the switch fails. The chosen scenario
        // emits SYNC_INIT again afterwards.
        if (!isDeviceInPrivateGroupIntercomMode()) {
            if (remoteSelectedGroup?.mandatorySync != true) {
                Log.i(
                    DMC_SYNC_TAG,
                    "nothing happened - incorrect intercom type: ${device.intercomTypeService.intercomType}, remoteSelectedGroup: $remoteSelectedGroup"
                )
                return
            }
            _syncResult.emit(Result.Success(DeviceSyncResult.SYNC_INIT))
            val intercomTypeResultState = sendIntercomPrivateGroupModeIfNeeded()
            if (intercomTypeResultState is Result.Failure) {
                _syncResult.emit(Result.Failure(intercomTypeResultState.data))
                Log.i(DMC_SYNC_TAG, "can't change intercom type to private group")
                return
            }
        }
        // Scenarios 3 to 5 handle remote lists with no selected DMC group; scenarios 6 to 12
        // handle a selected one.
        if (remoteSelectedGroup == null) {
            noRemoteSelectedGroup(remoteDeviceGroup)
        } else {
            remoteSelectedGroupExist(
                remoteSelectedGroup,
                remoteDeviceGroup,
                isDeviceGroupTheSameAsRemoteSelected
            )
        }
    }

    /**
     * Branches are tried in order. An invalid device group stops here even when a remote match
     * exists, so scenarios 3 to 5 all assume the device holds a valid group.
     */
    private suspend fun noRemoteSelectedGroup(remoteDeviceGroup: GroupInfo?) {
        when {
            !isDeviceGroupValid() -> {
                Log.i(
                    DMC_SYNC_TAG,
                    "nothing happened - no remote selected group & device group is invalid"
                )
            }

            // Scenario 3: the device's group has no remote counterpart, so one is created from it,
            // selected and without mandatory sync.
            remoteDeviceGroup == null -> {
                _syncResult.emit(Result.Success(DeviceSyncResult.SYNC_INIT))
                logScenario("3")
                _syncResult.emit(
                    createDeviceGroupOnBEAndUpdateIntercomGroups(
                        isSelected = true,
                        mandatorySync = false
                    )
                )
            }

            // Scenario 4: the remote side already knows the device's group, so only its flags
            // change to mark it selected; nothing is sent to the device.
            remoteDeviceGroup.mandatorySync == false -> {
                _syncResult.emit(Result.Success(DeviceSyncResult.SYNC_INIT))
                logScenario("4", remoteDeviceGroup = remoteDeviceGroup)
                _syncResult.emit(
                    updateSelectedMandatoryFields(
                        groupToSync = remoteDeviceGroup,
                        isSelected = true,
                        mandatorySync = false
                    )
                )
            }

            // Scenario 5: the remote copy demands mandatory sync, so it is pushed onto the device
            // and then marked selected with mandatory cleared.
            remoteDeviceGroup.mandatorySync == true -> {
                _syncResult.emit(Result.Success(DeviceSyncResult.SYNC_INIT))
                logScenario("5", remoteDeviceGroup = remoteDeviceGroup)
                _syncResult.emit(syncRemoteGroupWithDevice(remoteDeviceGroup))
            }

            else -> {
                Log.i(DMC_SYNC_TAG, "nothing happened - no remote selected group")
            }
        }
    }

    /**
     * The branch order means an invalid device group is always overwritten and a mandatory
     * selection is always enforced. A non-mandatory selection leads to work only when the device
     * holds a different group.
     */
    private suspend fun remoteSelectedGroupExist(
        remoteSelectedGroup: GroupInfo,
        remoteDeviceGroup: GroupInfo?,
        isDeviceGroupTheSameAsRemoteSelected: Boolean
    ) {
        when {
            // Scenarios 6/7: there is no usable group on the device, so the selected remote group
            // is written to it.
            !isDeviceGroupValid() -> {
                _syncResult.emit(Result.Success(DeviceSyncResult.SYNC_INIT))
                logScenario("6/7", remoteSelectedGroup, remoteDeviceGroup)
                _syncResult.emit(syncRemoteGroupWithDevice(remoteSelectedGroup))
            }

            // Mandatory selection: the device must end up with the selected group. Scenario 11
            // pushes it when the device's current group already exists remotely. Scenario 12 first
            // creates the device's group remotely, unselected, then pushes. Scenario 8 re-sends it
            // even though the call ids match, which also clears the mandatory flag.
            remoteSelectedGroup.mandatorySync -> {
                _syncResult.emit(Result.Success(DeviceSyncResult.SYNC_INIT))
                when {
                    !isDeviceGroupTheSameAsRemoteSelected -> {
                        when {
                            remoteDeviceGroup != null -> {
                                logScenario("11", remoteSelectedGroup, remoteDeviceGroup)
                                _syncResult.emit(syncRemoteGroupWithDevice(remoteSelectedGroup))
                            }

                            else -> {
                                logScenario(
                                    "12",
                                    remoteSelectedGroup = remoteSelectedGroup
                                )
                                _syncResult.emit(
                                    createGroupFromDeviceAndSendSelectedToDevice(remoteSelectedGroup)
                                )
                            }
                        }
                    }

                    else -> {
                        logScenario("8", remoteSelectedGroup, remoteDeviceGroup)
                        _syncResult.emit(syncRemoteGroupWithDevice(remoteSelectedGroup))
                    }
                }
            }

            // Non-mandatory selection with a different group on the device. Scenario 10 replaces
            // the device group with the selected one when the device's group already exists
            // remotely. Scenario 9 instead keeps the device group and creates it remotely as the
            // selected group.
            !isDeviceGroupTheSameAsRemoteSelected -> {
                _syncResult.emit(Result.Success(DeviceSyncResult.SYNC_INIT))
                when {
                    remoteDeviceGroup != null -> {
                        logScenario("10", remoteSelectedGroup, remoteDeviceGroup)
                        _syncResult.emit(syncRemoteGroupWithDevice(remoteSelectedGroup))
                    }

                    else -> {
                        logScenario("9", remoteSelectedGroup = remoteSelectedGroup)
                        _syncResult.emit(
                            createDeviceGroupOnBEAndUpdateIntercomGroups(
                                true, false
                            )
                        )
                    }
                }
            }

            else -> {
                // The device already holds the non-mandatory selected group, so nothing is
                // emitted.
                Log.i(DMC_SYNC_TAG, "nothing happened - remote selected group exist")
            }
        }
    }

    private suspend fun createDeviceGroupOnBEAndUpdateIntercomGroups(
        isSelected: Boolean, mandatorySync: Boolean
    ): Result<DeviceSyncResult, Error> {
        // Only delegates to createDeviceGroupOnBE; no group list refresh happens in this path.
        return createDeviceGroupOnBE(isSelected = isSelected, mandatorySync = mandatorySync)
    }

    /**
     * Order matters: createDeviceGroupOnBE reads the device's group and member list, which
     * syncRemoteGroupWithDevice then replaces. Creating first keeps the old device group as a
     * remote group.
     */
    private suspend fun createGroupFromDeviceAndSendSelectedToDevice(
        groupToSync: GroupInfo
    ): Result<DeviceSyncResult, Error> {
        val createGroupResult = createDeviceGroupOnBE(isSelected = false, mandatorySync = false)
        if (createGroupResult is Result.Failure) return Result.Failure(createGroupResult.data)

        return syncRemoteGroupWithDevice(groupToSync)
    }

    /**
     * Looks the group up again in remoteGroups by id and fails if it is gone. It then sends the
     * group info, then the member list, stopping at the first failure. Last, the remote copy is
     * marked selected with mandatory cleared, unless it was already default and non-mandatory; for
     * example, isDefault true with mandatorySync true still gets the edit, which turns mandatory
     * off.
     */
    private suspend fun syncRemoteGroupWithDevice(
        groupToSync: GroupInfo
    ): Result<DeviceSyncResult, Error> {
        val remoteGroupFull =
            groupDataSource.remoteGroups.find { it.id == groupToSync.id }
                ?: return Result.Failure(
                    Error.SyncError(
                        Exception(
                            "can't fetch group details for group with id -${groupToSync.id}"
                        )
                    )
                )
        Log.i(DMC_SYNC_TAG, remoteGroupFull.toString())
        val sendGroupResult = sendRemoteGroupToDevice(remoteGroupFull)
        if (sendGroupResult is Result.Failure) return Result.Failure(sendGroupResult.data)

        val sendMembersResult = sendRemoteMembersGroupToDevice(remoteGroupFull)
        if (sendMembersResult is Result.Failure) return Result.Failure(sendMembersResult.data)
        if (!groupToSync.mandatorySync && groupToSync.isDefault) return Result.Success(
            DeviceSyncResult.SYNC_SUCCESS
        )

        return updateSelectedMandatoryFields(remoteGroupFull, true, false)
    }

    /**
     * The use case result signals failure through isLeft. Any failure becomes one SyncError with a
     * fixed message, and the underlying cause is dropped.
     */
    private suspend fun updateSelectedMandatoryFields(
        groupToSync: GroupInfo,
        isSelected: Boolean,
        mandatorySync: Boolean
    ): Result<DeviceSyncResult, Error> {
        val updateSelectedMandatoryFieldsResult = editIntercomGroupUseCase.execute(
            groupToSync.id,
            isSelected = isSelected,
            mandatorySync = mandatorySync,
            deviceSerial = Device.deviceConfigsService.serialNumber
        )
        return if (updateSelectedMandatoryFieldsResult.isLeft())
            Result.Failure(Error.SyncError(Exception("can't update selected/mandatory fields")))
        else Result.Success(
            DeviceSyncResult.SYNC_SUCCESS
        )
    }

    /**
     * Builds the new remote group from the device's current state: the creator address (fails
     * without one), a name from the dmcPairedGroupGroup string filled with findNextDigitMemberName
     * over existing names, the device call id, one member per received Bluetooth address, and
     * channel and private-chat capabilities. Call id and capabilities are null when no group info
     * exists.
     */
    private suspend fun createDeviceGroupOnBE(
        isSelected: Boolean,
        mandatorySync: Boolean
    ): Result<DeviceSyncResult, Error> {
        val currentDevice = getCreatorDevice() ?: return Result.Failure(
            Error.SyncError(
                Exception("can't create CREATOR device")
            )
        )
        val name = String.format(
            context.getString(R.string.dmcPairedGroupGroup),
            groupDataSource.remoteGroups.map { it.name }.findNextDigitMemberName("Group").toString()
        )
        val type = GroupIntercomType.DMC
        // A missing serial number is sent as an empty string.
        val serialNumber: String = device.deviceConfigsService.serialNumber ?: ""
        val callId = getDeviceGroup()?.callId?.value
        val members = device.dmcServiceNew.groupMemberListReceivedService.flow.value.map {
            // Each member carries the device's maxGroupSize, or 15 when the device reports none.
            MemberGroupBody(MemberDeviceDto(null, it, getDeviceGroup()?.dmcGroupCapabilities?.maxGroupSize?.toInt() ?: 15))
        }
        val dmcGroupCapabilities = DmcGroupCapabilities(
            getDeviceGroup()?.dmc2xChannel?.toInt(),
            getDeviceGroup()?.dmc3xChannel?.toInt(),
            getDeviceGroup()?.dmcGroupCapabilities?.isPrivateChatEnabled
        )
        val createGroupResult = createGroupUseCase.execute(
            name,
            type,
            currentDevice,
            serialNumber,
            callId,
            members,
            selected = isSelected,
            mandatorySync = mandatorySync,
            dmcGroupCapabilities
        )
        // A Left result becomes a SyncError with a fixed message; the cause is not kept.
        return if (createGroupResult.isLeft()) {
            Result.Failure(Error.SyncError(Exception("can't create group on BE")))
        } else {
            Result.Success(DeviceSyncResult.SYNC_SUCCESS)
        }
    }

    /**
     * Resumes at once when the device is already in private-group mode. Otherwise it queues a
     * mode-change operation and stays suspended, with sync still holding the mutex, until the
     * callback reports success or error. The isActive guard keeps a late callback from resuming a
     * cancelled or already resumed continuation.
     */
    private suspend fun sendIntercomPrivateGroupModeIfNeeded(): Result<DeviceSyncResult, Error> =
        suspendCancellableCoroutine { continuation ->
            if (device.intercomTypeService.intercomType == IntercomType.DMC_PRIVATE_GROUP) {
                if (continuation.isActive) continuation.resume(Result.Success(DeviceSyncResult.SYNC_SUCCESS))
            } else {
                val operationCallback = object : OperationCallback {
                    override fun onSuccess() {
                        if (continuation.isActive) continuation.resume(Result.Success(DeviceSyncResult.SYNC_SUCCESS))
                    }

                    override fun onError() {
                        if (continuation.isActive) continuation.resume(Result.Failure(Error.SyncError()))
                    }
                }
                Device.putOperationInQueue(
                    IntercomSelectedTypeOperation(
                        IntercomType.DMC_PRIVATE_GROUP,
                        operationCallback
                    )
                )
            }
        }

    /**
     * The mapper's toLeft turns the GroupInfo into device group data. The suspension ends only
     * through the queued operation's callback.
     */
    private suspend fun sendRemoteGroupToDevice(groupToSync: GroupInfo): Result<DeviceSyncResult, Error> =
        suspendCancellableCoroutine { continuation ->
            val operationCallback = object : OperationCallback {
                override fun onSuccess() {
                    if (continuation.isActive) continuation.resume(Result.Success(DeviceSyncResult.SYNC_SUCCESS))
                }

                override fun onError() {
                    if (continuation.isActive) continuation.resume(Result.Failure(Error.SyncError()))
                }
            }
            Device.putOperationInQueue(
                DmcGroupInfoOperation(
                    dmcGroupMapper.toLeft(groupToSync),
                    operationCallback
                )
            )
        }

    /**
     * Members without a Bluetooth address are sent as empty strings, and a null member list is
     * sent as an empty list. Only when the Boolean send result is true is the local group info and
     * member list updated to match the device.
     */
    private suspend fun sendRemoteMembersGroupToDevice(groupToSync: GroupInfo): Result<DeviceSyncResult, Error> {
        val list = groupToSync.members?.map { it.deviceBTAddress ?: "" } ?: emptyList()
        val sendMembersListResult = dmcGroupMemberListService.sendList(list)
        return if (sendMembersListResult) {
            val groupInfo = dmcGroupMapper.toLeft(groupToSync)
            // Computed before setGroupInfo, so it compares against the group info held before this
            // send.
            val isCurrentGroup = getDeviceGroup()?.callId == groupInfo.callId
            device.dmcServiceNew.groupInfoService.setGroupInfo(groupInfo)
            device.dmcServiceNew.setMemberList(list, isCurrentGroup)
            return Result.Success(
                DeviceSyncResult.SYNC_SUCCESS
            )
        } else Result.Failure(
            Error.SyncError(Exception("can't update members on device"))
        )
    }

    /**
     * The elvis return inside the argument exits the whole function, so null means the device has
     * no group info or no creator address.
     */
    private fun getCreatorDevice(): DeviceDto? {
        return DeviceDto(
            btAddress = device.dmcServiceNew.groupInfoService.groupInfo?.creatorBluetoothAddress
                ?: return null
        )
    }

    /**
     * Refreshes the remote groups from the data source; any Left becomes a SyncError without a
     * cause.
     */
    internal suspend fun updateIntercomGroups(): Result<DeviceSyncResult, Error> {
        val getIntercomGroupsResult = groupDataSource.refresh()
        return if (getIntercomGroupsResult.isLeft()) {
            Result.Failure(Error.SyncError())
        } else {
            Result.Success(DeviceSyncResult.SYNC_SUCCESS)
        }
    }

    /**
     * When the group being removed is the one the device holds, matched by raw call id, a delete
     * operation is queued and the list is refreshed only after the device confirms; an error
     * leaves the list as it is. An unknown id, a non-DMC group or any other group just triggers an
     * immediate refresh.
     */
    override fun removeGroupFromDeviceIfNeeded(groupId: String) {
        val currentCallIdToRemove =
            (groupDataSource.remoteGroups.find { it.id == groupId } as? GroupInfo.DMC)?.callId
        if (currentCallIdToRemove != null && currentCallIdToRemove == getDeviceGroup()?.callId?.value) {
            Device.putOperationInQueue(
                DMCDeleteGroupNewOperation(
                    CallId(currentCallIdToRemove),
                    callback = object : OperationCallback {
                        override fun onSuccess() {
                            coroutineScope.launch {
                                updateIntercomGroups()
                            }
                        }

                        override fun onError() {
                            return
                        }
                    }
                )
            )
            return
        }
        coroutineScope.launch {
            updateIntercomGroups()
        }
    }

    /**
     * Logs the scenario number with both remote candidates and a fresh read of the device group.
     */
    private fun logScenario(
        scenarioNumber: String,
        remoteSelectedGroup: GroupInfo? = null,
        remoteDeviceGroup: GroupInfo? = null
    ) {
        Log.i(
            DMC_SYNC_TAG,
            "scenario $scenarioNumber: \nremoteSelectedGroup: $remoteSelectedGroup, \nremoteDeviceGroup: $remoteDeviceGroup, \ndeviceGroup: ${getDeviceGroup()}"
        )
    }
}

/**
 * Log tag for every message from the sync manager; as a top-level public value it is visible
 * across the module.
 */
val DMC_SYNC_TAG = "DmcSyncManagerImpl"

private const val PREFIX_OFFLINE_GROUP_NAME = "Group"
