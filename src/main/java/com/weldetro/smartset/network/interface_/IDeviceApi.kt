/*
 * Retrofit interface with two POST endpoints, resolved against the client's base URL, that report
 * a connected device and a finished firmware update. Each returns a Call of SubmitResponse that
 * sends nothing until it is executed or enqueued.
 */
package com.weldetro.smartset.network.interface_

import com.weldetro.smartset.models.device.ConnectedRequest
import com.weldetro.smartset.models.device.UpdatedRequest
import com.weldetro.smartset.models.registration.SubmitResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IDeviceApi {

    @POST("device_connected")
    fun setDeviceConnected(@Body request: ConnectedRequest): Call<SubmitResponse>

    @POST("firmware_update")
    fun setFirmwareUpdated(@Body request: UpdatedRequest): Call<SubmitResponse>
}
