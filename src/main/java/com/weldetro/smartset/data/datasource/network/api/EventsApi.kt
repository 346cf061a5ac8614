/*
 * Posts one app event as the request body; the reply is kept as a raw ResponseBody, so nothing is
 * parsed from it.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.events.Event
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface EventsApi {
    @POST("mobile/app/events")
    suspend fun sendEvent(@Body event: Event): Response<ResponseBody>
}
