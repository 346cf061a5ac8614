/*
 * Fetches the remote configuration with one GET on configs; the caller must check the Response
 * status.
 */
package com.weldetro.crash_detect.data.datasource.network.api

import com.weldetro.crash_detect.data.datasource.network.models.response.config.ConfigResponse
import retrofit2.Response
import retrofit2.http.GET

internal interface ConfigApi {

    @GET("configs")
    suspend fun getConfig(): Response<ConfigResponse>
}
