/*
 * Presents the DMC intercom groups screen and keeps the stored groups in step with the device. A
 * live-data observer receives each non-null DMC service header. The header's active group is
 * written to the repository, either by updating the stored copy or by inserting a new one, and the
 * view hears when the active group id changes. Deletions remove groups from the repository on the
 * IO dispatcher. When the device's current group is among them, a device delete operation is
 * queued first, and its callback ends the view's progress state. activeGroupId and the mutex are
 * shared by every header update.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.intercom.GroupState
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import com.weldetro.smartset.domain.repository.dmc_group.DMCGroupRepository
import com.weldetro.smartset.mvp.intercom.IntercomSelectedGroupsService
import com.weldetro.smartset.operations.dmc.DMCDeleteGroupOperation
import com.weldetro.smartset.operations.dmc.DMCSendGroupToDeviceOperation
import com.weldetro.smartset.operations.dmc.pairing.DMCStopPairing
import com.weldetro.smartset.utils.DMCGroupNamePrefs
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class IntercomGroupsPresenter constructor(private val groupNameUtils: DMCGroupNamePrefs,
                                          internal val groupsRepository: DMCGroupRepository) :
    BasePresenter<IGroupsView>() {

    private var groupToSet: IntercomGroup? = null
    private val mutex = Mutex()
    /**
     * Last header name seen, so the view is told about an active group only when the name changes,
     * not on every header refresh.
     */
    internal var activeGroupId: String? = null

    override fun subscribeToUpdates() {
        Device.dmcService.dmcServiceDataHolder.subscribeToLiveData(headerObserver)
        // Registers the observer before starting the repository collection, so header updates can
        // start writing groups while the list is being loaded.
        requestGroups()
    }

    override fun unsubscribeFromUpdates() {
        Device.dmcService.dmcServiceDataHolder.unsubscribeFromLiveData(headerObserver)
    }

    /**
     * The service's name doubles as the id of the group running on the device.
     */
    fun isGroupActive(groupId: String): Boolean {
        return groupId == Device.dmcService.name
    }

    fun stopPairing() {
        Device.putOperationInQueue(DMCStopPairing())
    }

    /**
     * Each group is deleted from the repository. The one matching the device's current group also
     * queues a device delete. A one-item set shows that group's name, and a larger set shows the
     * multi-delete state instead.
     */
    fun removeMultipleDMCGroups(list: Set<IntercomGroup>) {
        val groupId = Device.dmcService.name
        for (removedGroup in list) {
            if (removedGroup.groupId == groupId) {
                removeCurrentDMCGroup()

                if (list.size == 1) {
                    view?.onStartCurrentGroupDelete(removedGroup.groupName)
                } else {
                    view?.onStartMultipleGroupDelete()
                }
            }
            deleteGroup(removedGroup)
        }
        // Removing anything means the set can no longer be "all groups", so the select-all flag is
        // cleared.
        if (IntercomSelectedGroupsService.areAllGroupsSelected) {
            IntercomSelectedGroupsService.areAllGroupsSelected = false
        }
    }

    fun removeSingleDMCGroup(groupModel: IntercomGroup) {
        val groupId = Device.dmcService.name
        if (groupModel.groupId == groupId) {
            removeCurrentDMCGroup()
            view?.onStartCurrentGroupDelete(groupModel.groupName)
        }
        if (IntercomSelectedGroupsService.areAllGroupsSelected) {
            IntercomSelectedGroupsService.areAllGroupsSelected = false
        }
        deleteGroup(groupModel)
    }

    private fun deleteGroup(groupModel: IntercomGroup) = launch(Dispatchers.IO) {
        groupsRepository.deleteGroup(groupModel)
    }

    fun setDMCGroupToDevice(groupModel: IntercomGroup) = launch {
        this@IntercomGroupsPresenter.groupToSet = groupModel
        DMCSendGroupToDeviceOperation(groupModel).getPacketToSend()
    }

    private fun removeCurrentDMCGroup() {
        Device.putOperationInQueue(DMCDeleteGroupOperation(RemoveCurrentDMCGroupCallback(view)))
    }

    /**
     * Runs on IO because the repository is updated first. The view callback is switched to Main.
     */
    private fun onDmcInfoChanged(headerData: DMCService) = launch(Dispatchers.IO) {
            if (headerData.hasActiveDMCGroup) {
                resolveNewDMCGroup(headerData)
            }
            // The id is recorded even when no group is active. For example, headers named A, A, B
            // give onActiveGroup twice, once for A and once for B, provided both report an active
            // group.
            if (activeGroupId != headerData.name) {
                activeGroupId = headerData.name
                if (headerData.hasActiveDMCGroup) {
                    withContext(Dispatchers.Main) { view?.onActiveGroup() }
                }

            }
    }

    // Serialized so that concurrent header updates don't insert the same group twice
    internal suspend fun resolveNewDMCGroup(groupInfo: DMCService) {
        mutex.withLock {
            // Success refreshes the stored group, Failure means it is not stored yet, and any
            // other result is ignored.
            when (val result = groupsRepository.getGroup(groupInfo.name)) {
                is Result.Success -> updateCurrentGroup(groupInfo, result.data)
                is Result.Failure -> insertNewGroup(groupInfo)
                else -> {}
            }
        }
    }

    /**
     * Keeps the stored name and other fields, refreshing only the id, role, state, timestamp and
     * members from the header.
     */
    private suspend fun updateCurrentGroup(groupInfo: DMCService, current: IntercomGroup) {
        val group = current.copy(
            groupId = groupInfo.name,
            groupRole = groupInfo.groupRole,
            groupState = GroupState.ACTIVE,
            lastActive = java.util.Date(),
            membersList = groupInfo.riderListWithMe)
        groupsRepository.upsertGroup(group)
        Device.dmcService.currentGroupName = group.groupName
    }

    private suspend fun insertNewGroup(groupInfo: DMCService) {
        // The count is read before the insert, so it does not include the new group.
        val prefsSavedNameOrDefault = getPrefsSavedNameOrDefault(groupsRepository.getGroupsCount())
        val group = provideIntercomGroup(groupInfo.name, prefsSavedNameOrDefault, groupInfo.groupRole, Device.dmcService)
        groupsRepository.upsertGroup(group)
        Device.dmcService.currentGroupName = group.groupName
    }

    private fun getPrefsSavedNameOrDefault(groupsCount: Int): String {
        val savedName = groupNameUtils.getPreferredNewName()
        // A saved preferred name is used once and then cleared, so only the next new group gets
        // it.
        return when (savedName.length > 0) {
            true -> {
                groupNameUtils.clearPreferredNewName()
                savedName
            }
            false -> {
                // With 2 stored groups and no preferred name, the view is asked for default name
                // 3. With no view, the name is "2".
                val default = view?.getDefaultGroupName(groupsCount + 1)
                default ?: "$groupsCount"
            }
        }
    }

    private fun provideIntercomGroup(groupId: String, groupName: String, groupRole: GroupRole,
                                     service: DMCService): IntercomGroup {
        return IntercomGroup(groupId, service.memberId, groupName, service.numberOfUnits,
            service.maximumNumberOfUnits, service.riderIds, service.unicastIds, service.maskLSB,
            service.maskMSB, service.dmcChannel, service.dmcVersion, groupRole, GroupState.ACTIVE,
            Date(), service.riderListWithMe)
    }

    /**
     * Each emission re-reads the current group. The view is updated only when the device's current
     * group is not in the repository.
     */
    private fun requestGroups() = launch {
        val groups = groupsRepository.getGroups()
        groups.collect {
            val currentGroupResult = groupsRepository.getGroup(Device.dmcService.name)
            if (currentGroupResult is Result.Failure) {
                if (!it.isEmpty()) {
                    view?.onGroupList(false)
                } else {
                    view?.onNoGroupsSaved()
                }
            }
        }
    }

    /**
     * Captures the view at queue time. Success and error both end the delete state so the view is
     * not left waiting.
     */
    private class RemoveCurrentDMCGroupCallback constructor(val view: IGroupsView?) : OperationCallback {
        override fun onSuccess() {
            view?.onEndCurrentGroupDelete()
        }

        override fun onError() {
            view?.onEndCurrentGroupDelete()
        }
    }

    /**
     * Null headers are dropped, so onDmcInfoChanged always gets a service.
     */
    private val headerObserver = Observer<DMCService?> {
        if (it == null) {
            return@Observer
        }

        onDmcInfoChanged(it)
    }
}
