/*
 * Serializable user record whose snake_case JSON keys map to these fields; names and image URL may
 * be null.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
    val id: String,
    @SerialName("first_name") val firstName: String?,
    @SerialName("last_name") val lastName: String?,
    @SerialName("profile_image_url") val profileImage: String?,
)
