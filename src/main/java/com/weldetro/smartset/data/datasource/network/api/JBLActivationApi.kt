/*
 * Activates an accessory for a device with a PUT. The URL carries both the device serial and the
 * accessory code as path segments, the activation request goes in the body, and the result body
 * may be null.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.jbl.param.JblActivationRequest
import com.weldetro.smartset.data.datasource.network.models.jbl.response.JblActivationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface JBLActivationApi {

    @PUT("device/{device_serial}/accessory/{accessory_code}/activate")
    suspend fun activateDevice(
        @Path("device_serial") deviceSerial: String,
        @Path("accessory_code") accessoryCode: String,
        @Body jblActivationRequest: JblActivationRequest
    ): Response<JblActivationResponse?>
}
