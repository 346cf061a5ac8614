/*
 * Retrofit interface for listing subscriptions, activating a Google Play subscription and fetching
 * device info. Each call suspends and returns the raw Response.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.subscription.requests.ActivateSubscriptionRequest
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.DeviceInfoResponse
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.PurchaseOfferingResponse
import com.weldetro.smartset.domain.models.ppf.SubscriptionStatus
import com.weldetro.smartset.domain.models.ppf.SubscriptionType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SubscriptionApi {
    /**
     * Every filter defaults to null, and Retrofit leaves out null query parameters, so a call with
     * no arguments sends no filters. The enum filters become strings through a Retrofit string
     * converter such as EnumConverterFactory.
     */
    @GET("subscription")
    suspend fun getSubscriptions(
        @Query("type") type: SubscriptionType? = null,
        @Query("status") status: SubscriptionStatus? = null,
        @Query("device_serial") deviceSerial: String? = null
    ): Response<List<PurchaseOfferingResponse>>

    /**
     * A non-null devices list goes out as a repeated "devices" query parameter, one per serial.
     */
    @PUT("subscription/store/google_play_market/activate")
    suspend fun activateSubscription(
        @Body activateSubscriptionRequest: ActivateSubscriptionRequest,
        @Query("devices") devices: List<String>? = null
    ): Response<DeviceInfoResponse>

    @GET("device/{device_serial}")
    suspend fun getDeviceInfo(@Path("device_serial") deviceSerial: String): Response<DeviceInfoResponse>
}
