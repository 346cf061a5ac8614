package com.weldetro.smartset.domain.repository.network.device

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.device.DeviceInfo
import com.weldetro.smartset.domain.models.device.DeviceParam
import com.weldetro.smartset.domain.models.device.OtaInfo

interface DeviceRepository {

    suspend fun userDeviceInfoList(): Result<List<DeviceInfo>, Error>

    /**
     * Reporting a connection returns a DeviceInfo, not just an acknowledgement.
     */
    suspend fun sendDeviceConnected(param: DeviceParam): Result<DeviceInfo, Error>

    /**
     * A firmware report returns SubmitInfo rather than DeviceInfo.
     */
    suspend fun sendFirmwareUpdated(param: OtaInfo): Result<SubmitInfo, Error>
}
