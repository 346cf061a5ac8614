/*
 * Moves the intercom groups that include the current device from the local database to the
 * backend. Calls to migrate run one at a time on the IO dispatcher: it takes one snapshot of the
 * stored groups and keeps those with a member whose address matches the current device. sendToBE
 * deletes the active group locally without sending it, posts the others, and deletes the ones the
 * backend accepts. The user groups source is refreshed only when the request succeeds.
 */
package com.weldetro.smartset.data.managers.device

import com.weldetro.smartset.data.datasource.database.dao.GroupDao
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupModel
import com.weldetro.smartset.data.datasource.network.api.IntercomGroupMigrationApi
import com.weldetro.smartset.data.mapping.toIntercomGroupMigrationModel
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.device.IntercomGroupMigrationManager
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class IntercomGroupMigrationManagerImpl(
    private val groupDao: GroupDao,
    private val intercomGroupMigrationApi: IntercomGroupMigrationApi,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val intercomGroupsDataSource: UserGroupsDataSource
) : IntercomGroupMigrationManager {

    /**
     * Makes overlapping migrate calls wait for one another, so their reads and deletes of the same
     * groups never interleave.
     */
    private val mutex = Mutex()

    override suspend fun migrate() = withContext(Dispatchers.IO) {
        mutex.withLock {

            // When the holder reports that an update is required, nothing is read, sent or
            // deleted.
            if (currentDeviceDataHolder.isICGDeviceUpdateRequired()){
                return@withContext
            }

            val currentDeviceAddress = currentDeviceDataHolder.getCurrentDevice()?.bdAddress ?: return@withContext

            // first() takes a single emission of the groups flow, and null members never match the
            // address.
            val groupList = groupDao.getAllGroups().first().filter {
                it.membersList.any { intercomGroupUserModel ->
                    intercomGroupUserModel?.fullBluetoothAddress == currentDeviceAddress
                }
            }
            val activeGroupMaskId =
                Device.dmcServiceNew.groupInfoService.groupInfo?.maskId
            sendToBE(groupList, activeGroupMaskId)
        }
    }

    private suspend fun sendToBE(groupList: List<IntercomGroupModel>, activeGroupMaskId: Int?) {
        if (groupList.isEmpty()){
            return
        }
        val activeGroup =
            groupList.firstOrNull { intercomGroupModel -> intercomGroupModel.toIntercomGroupMigrationModel().maskId == activeGroupMaskId }

        // The active group is only deleted locally and is never part of the request.
        if (activeGroup != null){
            removeGroupsFromDb(listOf(activeGroup))
        }

        val groupListForBe = groupList.map {
            it.toIntercomGroupMigrationModel()
        }.filter {
            // With no active mask id, every group is sent.
            activeGroupMaskId == null || it.maskId != activeGroupMaskId
        }

        if (groupListForBe.isEmpty()){
            return
        }

        val result = request {
            val response = intercomGroupMigrationApi.migrateGroups(groupListForBe)

            return@request resultFrom(response) { beResponse ->
                val migratedMasks = beResponse.filter {
                    it.statusCode == 200
                }.map {
                    splitMaskId(it.maskId)
                }

                val migratedGroups = groupList.filter { intercomGroupModel ->
                    migratedMasks.contains(intercomGroupModel.maskMSB to intercomGroupModel.maskLSB)
                }
                removeGroupsFromDb(migratedGroups)
            }
        }

        // A failed request leaves the data source unrefreshed, and the unmigrated groups stay in
        // the database.
        if (result is Result.Success){
            intercomGroupsDataSource.refresh()
        }
    }

    /**
     * Groups are deleted one at a time, and an empty list deletes nothing.
     */
    private fun removeGroupsFromDb(groupList: List<IntercomGroupModel>) {
        groupList.forEach {
            groupDao.deleteGroup(it)
        }
    }

    // Splits the mask id into its high and low bytes, each sign-extended
    private fun splitMaskId(maskId: Int): Pair<Int, Int> {
        // For example, 0x1A80 gives msb 0x1A = 26 and lsb 0x80, which as a byte is -128.
        val msb: Int = (maskId shr 8 and 0xFF).toByte().toInt()
        val lsb: Int = (maskId and 0xFF).toByte().toInt()
        return Pair(msb, lsb)
    }
}
