/*
 * Declares the Retrofit endpoints for rides: creating one, patching or completing it, reading one
 * or all, and opening an accident under a ride. Calls that address an existing ride take its id
 * either in the path or in the ride_id query.
 */
package com.weldetro.crash_detect.data.datasource.network.api

import com.weldetro.crash_detect.data.datasource.network.models.request.AccidentRequestBody
import com.weldetro.crash_detect.data.datasource.network.models.request.CompleteRideBody
import com.weldetro.crash_detect.data.datasource.network.models.request.CreateRideBody
import com.weldetro.crash_detect.data.datasource.network.models.response.AccidentResponse
import com.weldetro.crash_detect.data.datasource.network.models.response.RideResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface RideApi {

    /**
     * simulated is a non-null Boolean, so it is always sent, whereas Retrofit drops any null
     * location parameter from the URL.
     */
    @POST("ride")
    suspend fun createRide(
        @Query("simulated") simulated: Boolean,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("alt") altitude: Int?,
        @Body body: CreateRideBody
    ): Response<RideResponse>

    /**
     * updateRide and completeRide take the same CompleteRideBody, but only completeRide uses the
     * complete sub-path and carries a location.
     */
    @PATCH("ride/{ride_id}")
    suspend fun updateRide(
        @Path("ride_id") rideId: String,
        @Body body: CompleteRideBody
    ): Response<RideResponse>

    @PUT("ride/{ride_id}/complete")
    suspend fun completeRide(
        @Path("ride_id") rideId: String,
        @Body body: CompleteRideBody,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("alt") altitude: Int?,
    ): Response<RideResponse>

    @GET("ride/{ride_id}")
    suspend fun getRide(
        @Path("ride_id") rideId: String
    ): Response<RideResponse>

    /**
     * Lists rides with no paging or filter parameters and decodes a JSON array into a list.
     */
    @GET("ride")
    suspend fun getRides(): Response<List<RideResponse>>

    /**
     * ride_id is non-null here, so every accident created through this call is tied to a ride.
     */
    @POST("accident")
    suspend fun createAccident(
        @Query("ride_id") rideId: String,
        @Body body: AccidentRequestBody,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("alt") altitude: Int?,
    ): Response<AccidentResponse>
}
