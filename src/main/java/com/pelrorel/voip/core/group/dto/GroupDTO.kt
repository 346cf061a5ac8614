/*
 * Serializable group record whose Kotlin names are mapped to different wire keys through
 * SerialName; only iconUrl may be null and no field has a default, so every key must be present to
 * decode.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupDTO(
    val id: String,
    @SerialName("name")
    val title: String,
    @SerialName("group_type")
    val type: GroupTypeDTO,
    @SerialName("is_default")
    val isDefault: Boolean,
    @SerialName("invitation_url")
    val invitationUrl: String,
    @SerialName("image_url")
    val iconUrl: String?,
    val users: List<MemberDTO>,
)
