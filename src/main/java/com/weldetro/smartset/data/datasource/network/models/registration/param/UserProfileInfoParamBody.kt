/*
 * Request body of a user's profile fields, each bound to a snake_case JSON key by @SerializedName.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

import com.weldetro.smartset.data.mapping.serialization.GsonNullableValue
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, and profileImageId can be null itself or hold a null String.
 */
data class UserProfileInfoParamBody(
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("profile_image_id")
    val profileImageId: GsonNullableValue<String?>?,
    @SerializedName("activities")
    val activities: List<String>?,
    @SerializedName("main_activity")
    val mainActivity: String?
)
