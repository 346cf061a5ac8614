/*
 * Retrofit call that fetches one device feature by id; the id goes into the URL as an encoded path
 * segment, and the body may be null.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.device_feature.response.DeviceFeatureResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface DeviceFeatureApi {

    @GET("device/feature/{feature_id}")
    suspend fun getDeviceFeatureInfoById(
        @Path("feature_id") featureId: String
    ): Response<DeviceFeatureResponse?>
}
