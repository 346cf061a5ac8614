/*
 * Describes an intercom group as a kotlinx.serialization data class whose snake_case JSON keys map
 * onto Kotlin properties.
 */
package com.pelrorel.voip.core.group.dto

import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key "image_url" fills iconUrl and "group_type" fills type. No property has a default, so
 * under default Json settings a missing key fails decoding, even for nullable properties, which
 * only accept an explicit null.
 */
@Serializable
data class IntercomGroupResponse(
    val id: String,
    val name: String,
    @SerialName("group_type") val type: IntercomType,
    val status: String?,
    @SerialName("is_selected") val isSelected: Boolean?,
    @SerialName("is_active") val isActive: Boolean?,
    @SerialName("invitation_url") val invitationUrl: String,
    @SerialName("image_url") val iconUrl: String?,
    @SerialName("call_id") val callId: UInt?,
    @SerialName("mandatory_sync") val mandatorySync: Boolean?,
    @SerialName("creator_device") val creatorDevice: DeviceDto?,
    val members: List<GroupMemberResponse>?,
    val size: Int,
    @SerialName("max_size") val maxSize: Int,
    val selection: GroupSelectionRequestBody?,
    @SerialName("dmc_capabilities") val dmcCapabilities: DmcGroupCapabilities?
)
