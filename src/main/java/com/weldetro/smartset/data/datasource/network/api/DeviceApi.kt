/*
 * Retrofit endpoints for the user's devices: listing those on the account, reporting a connected
 * device, and reporting a firmware update. Each returns a Retrofit Response, so HTTP errors arrive
 * as an unsuccessful response with a null body rather than as an exception, while network failures
 * still throw.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.device.param.DeviceParamBody
import com.weldetro.smartset.data.datasource.network.models.device.param.OtaInfoParamBody
import com.weldetro.smartset.data.datasource.network.models.device.response.DeviceInfoResponse
import com.weldetro.smartset.data.datasource.network.models.registration.response.StatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DeviceApi {
    @GET("user/devices")
    suspend fun getUserDeviceInfoList(): Response<List<DeviceInfoResponse>?>

    @POST("device/connected")
    suspend fun setDeviceConnected(@Body request: DeviceParamBody): Response<DeviceInfoResponse?>

    @POST("firmware_update")
    suspend fun setFirmwareUpdated(@Body request: OtaInfoParamBody): Response<StatusResponse?>
}
