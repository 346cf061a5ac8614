/*
 * Retrofit call that GETs the relative "configs" path and parses it as a crash-detection config
 * response, whose body may be null.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.crash_detection.response.CrashDetectionConfigResponse
import retrofit2.Response
import retrofit2.http.GET

interface CrashDetectionConfigApi {

    @GET("configs")
    suspend fun getPresentationVideoId(): Response<CrashDetectionConfigResponse?>
}
