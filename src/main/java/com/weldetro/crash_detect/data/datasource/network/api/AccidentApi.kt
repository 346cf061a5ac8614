/*
 * Declares the Retrofit endpoints for one accident: fetching it, cancelling one or many,
 * requesting an emergency call and uploading recorded log data. Each call is a suspend function
 * returning Response, so a non-2xx status comes back as a value the caller must check with
 * isSuccessful rather than as an exception.
 */
package com.weldetro.crash_detect.data.datasource.network.api

import com.weldetro.crash_detect.data.datasource.network.models.request.CancelAccidentsBody
import com.weldetro.crash_detect.data.datasource.network.models.response.AccidentResponse
import com.weldetro.crash_detect.data.datasource.network.models.response.EmergencyCallResponse
import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AccidentApi {

    @GET("accident/{accident_id}")
    suspend fun getAccident(
        @Path("accident_id") accidentId: String,
    ): Response<AccidentResponse>

    /**
     * Location is optional here: Retrofit leaves a null lat, lon or alt out of the URL, so a
     * cancel with no location fix sends only the path id.
     */
    @PUT("accident/{accident_id}/cancel")
    suspend fun cancelAccident(
        @Path("accident_id") accidentId: String,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("alt") altitude: Int?,
    ): Response<AccidentResponse>

    /**
     * The bulk form sends all ids in one JSON body instead of one PUT per accident, and gets back
     * a single AccidentResponse.
     */
    @PUT("accidents/cancel")
    suspend fun cancelAccidents(
        @Body accidents: CancelAccidentsBody
    ): Response<AccidentResponse>

    @POST("accident/{accident_id}/emergency-call")
    suspend fun callEmergencyService(
        @Path("accident_id") accidentId: String,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("alt") altitude: Int?,
    ): Response<EmergencyCallResponse>

    /**
     * The raw log bytes go in the body and are described by query parameters. mockAlgResult
     * defaults to null and is then omitted, while cached defaults to false and, being non-null, is
     * always sent.
     */
    @POST("data/accident/upload")
    suspend fun uploadLogData(
        @Query("accident_id") accidentId: String?,
        @Query("ride_id") rideId: String?,
        @Query("protocol_version") tlvVersion: Int,
        @Query("phone_model") phoneModel: String,
        @Query("alg_res") mockAlgResult: MockAlgResult? = null,
        @Query("start_rec_at") startRecUtc: String,
        @Query("end_rec_at") stopRecUtc: String,
        @Query("upload_event_sec") uploadTimestamp: Int,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("alt") altitude: Int?,
        @Query("cached") cached: Boolean = false,
        @Body body: RequestBody
    ): Response<AccidentResponse>
}
