/*
 * Profile update body that Gson serializes to JSON, nesting a UserConfigParamBody and lists of
 * motorcycle and contact bodies. Unlike sign-up, it refers to the picture only by
 * profile_image_id.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every field is nullable, so a caller can fill in only what it changes. The exception is
 * platformOs, which defaults to the same client string as sign-up. helmetTypes goes out as
 * helm_types, and the contacts go under emergency_contacts.
 */
data class UserInfoParamBody(
    @SerializedName("email") val email: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("profile_image_id") val profileImageId: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("dob") val dob: Date?,
    @SerializedName("store_push_token") val pushToken: PushToken?,
    @SerializedName("marketing_approval") val marketingApproval: Boolean?,
    @SerializedName("is_free_trial_used") val isFreeTrialUsed: Boolean?,
    @SerializedName("platform_os")
    val platformOs: String = "cardo-connect-android",
    @SerializedName("motorcycles") val motorcycles: List<MotorcycleParamBody>?,
    @SerializedName("helm_types") val helmetTypes: List<String>?,
    @SerializedName("configs") val configs: UserConfigParamBody?,
    @SerializedName("emergency_contacts") val emergencyContacts: List<ContactParamBody>?,
    @SerializedName("activities") val activities: List<String>?,
    @SerializedName("main_activity") val mainActivity: String?
)
