/*
 * Exposes the device's DMC group, nullable when absent, and whether it is valid. Sync outcomes
 * arrive on a SharedFlow as Result values carrying either DeviceSyncResult or Error, and a group
 * can be removed from the device by id.
 */
package com.weldetro.smartset.domain.managers.device

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupInfoData
import com.weldetro.smartset.data.managers.device.DeviceSyncResult
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import kotlinx.coroutines.flow.SharedFlow

interface DmcSyncManager {
    fun getDeviceGroup(): DmcGroupInfoData?
    fun isDeviceGroupValid(): Boolean

    val syncResult: SharedFlow<Result<DeviceSyncResult, Error>>
    fun registerDmcGroupSync()
    fun removeGroupFromDeviceIfNeeded(groupId: String)
}
