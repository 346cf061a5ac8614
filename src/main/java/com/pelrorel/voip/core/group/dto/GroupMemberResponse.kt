/*
 * Decodes one group member from JSON, whose device, joined_at time and user may each be null.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupMemberResponse(
    val device: MemberDeviceResponse?,
    @SerialName("joined_at") val joinedAt: String?,
    @SerialName("user") val userInfo: UserResponse?
)
