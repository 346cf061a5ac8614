/*
 * Single suspending operation that yields the list of DeviceInfo, or an Error, wrapped in Result.
 */
package com.weldetro.smartset.domain.use_cases.device

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.device.DeviceInfo

interface GetDeviceInfoListUseCase {

    suspend fun execute(): Result<List<DeviceInfo>, Error>
}
