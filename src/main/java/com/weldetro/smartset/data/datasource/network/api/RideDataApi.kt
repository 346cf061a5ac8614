/*
 * Retrofit interface for the ride data collection endpoints. Two POSTs upload riding sessions, one
 * as a batch and one singly, and a GET fetches the collection configs. Every call suspends and
 * returns the raw Retrofit Response, so callers check the status themselves.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.ride_data.DataCollectionConfigsResponse
import com.weldetro.smartset.data.datasource.network.models.ride_data.RidingSessionRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.SessionsBatchRemoteModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RideDataApi {

    /**
     * The upload endpoints reply with a raw ResponseBody, so no response model is parsed.
     */
    @POST("data-collection/events/batch")
    suspend fun sendEventsBatch(@Body ridingSessionsBatch: SessionsBatchRemoteModel): Response<ResponseBody>

    @POST("data-collection/events")
    suspend fun sendEvents(@Body ridingSession: RidingSessionRemoteModel): Response<ResponseBody>

    @GET("data-collection/configs")
    suspend fun getConfigs(): Response<DataCollectionConfigsResponse>
}
