/*
 * Reports device events to the backend and lists the user's devices. sendDeviceConnected builds
 * its request body with the stored push token. sendFirmwareUpdated builds its body with the user's
 * access token and stops before any network call when that token is empty. Every call runs inside
 * request, and resultFrom maps each API response to a domain model.
 */
package com.weldetro.smartset.data.repository.network.device

import com.weldetro.smartset.data.datasource.network.api.DeviceApi
import com.weldetro.smartset.data.mapping.device.toDeviceInfo
import com.weldetro.smartset.data.mapping.toBody
import com.weldetro.smartset.data.mapping.toInfo
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.device.DeviceInfo
import com.weldetro.smartset.domain.models.device.DeviceParam
import com.weldetro.smartset.domain.models.device.OtaInfo
import com.weldetro.smartset.domain.repository.network.device.DeviceRepository

class DeviceRepositoryImpl(
    private val deviceApi: DeviceApi,
    private val pushTokenDataSource: PushTokenDataSource,
    private val credentialsProvider: UserCredentialsProvider,
) : DeviceRepository {

    override suspend fun sendDeviceConnected(param: DeviceParam): Result<DeviceInfo, Error> {
        return request {
            // The push token is read inside the request block, so it is looked up again on each
            // call, and param.toBody joins it with the device parameters.
            val body = param.toBody(pushTokenDataSource.getPushToken())
            resultFrom(
                deviceApi.setDeviceConnected(body)
            ) { it.toDeviceInfo() }
        }
    }

    override suspend fun sendFirmwareUpdated(param: OtaInfo): Result<SubmitInfo, Error> {
        return request {
            val authToken = credentialsProvider.provideUserAuthAccessToken()
            // An empty access token ends the call with NullTokenError. The labelled return leaves
            // only the request lambda, so setFirmwareUpdated is never called.
            if (authToken.isEmpty()) {
                return@request Result.Failure(Error.NullTokenError)
            }
            val body = param.toBody(authToken)
            resultFrom(
                deviceApi.setFirmwareUpdated(body)
            ) { it.toInfo() }
        }
    }

    override suspend fun userDeviceInfoList(): Result<List<DeviceInfo>, Error> {
        return request {
            resultFrom(
                deviceApi.getUserDeviceInfoList()
            ) { it.map { deviceInfo -> deviceInfo.toDeviceInfo() } }
        }
    }
}
