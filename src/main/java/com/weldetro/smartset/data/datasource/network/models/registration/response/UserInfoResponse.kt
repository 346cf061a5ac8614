/*
 * Describes the user account payload as a Gson-mapped model. Each constructor property is bound to
 * a JSON key through @SerializedName, and nested objects and lists become other response types
 * such as subscriptions, emergency contacts and garage products. The model holds no behaviour, so
 * it is only a shape for parsing.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.response

import com.weldetro.smartset.data.datasource.network.models.crash_detection.prize.RidesSummaryResponse
import com.weldetro.smartset.data.datasource.network.models.crash_detection.response.EmergencyContactResponse
import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.weldetro.smartset.data.datasource.network.models.my_garage.ImageDataResponse
import com.weldetro.smartset.data.datasource.network.models.my_garage.ProductDto
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.Subscription
import com.google.gson.annotations.SerializedName

/**
 * Only id and email are declared non-null; every other field is nullable, so callers must handle
 * missing values. Several Kotlin names differ from their keys: "language" fills languageCode,
 * "store_push_token" fills pushTokenResponse and "main_activity" fills primaryActivity. Renaming a
 * property is safe, but editing a key string changes parsing.
 */
data class UserInfoResponse(
    @SerializedName("id") val id: String,
    @SerializedName("email") val email: String,
    @SerializedName("profile_image") val profileImage: ImageDataResponse?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("language") val languageCode: String?,
    @SerializedName("marketing_approval") val marketingApprove: Boolean?,
    @SerializedName("is_free_trial_used") val isFreeTrialUsed: Boolean?,
    @SerializedName("store_push_token") val pushTokenResponse: PushToken?,
    @SerializedName("subscriptions") val subscriptions: List<Subscription>?,
    @SerializedName("rides_summary") val ridesSummary: RidesSummaryResponse?,
    @SerializedName("configs") val configs: UserConfigsResponse?,
    @SerializedName("emergency_contacts") val emergencyContacts: List<EmergencyContactResponse>?,
    @SerializedName("helmets") val helmets: List<ProductDto>?,
    @SerializedName("vehicles") val vehicles: List<ProductDto>?,
    @SerializedName("activities") val activities: List<String>?,
    @SerializedName("main_activity") val primaryActivity: String?,
)
