/*
 * Holds the request payload for creating a group, serialized with kotlinx.serialization under the
 * snake_case JSON keys set by each SerialName.
 */
package com.pelrorel.voip.core.group.dto

import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name, group_type and creator_device must be present when decoding; every other property
 * defaults to null, so its key may be missing from the input.
 */
@Serializable
data class CreateGroupBody(
    @SerialName("name") val groupName: String,
    @SerialName("group_type") val groupType: IntercomType,
    @SerialName("selection") val selected: GroupSelectionRequestBody? = null,
    @SerialName("mandatory_sync") val mandatorySync: MandatorySyncRequestBody? = null,
    @SerialName("call_id") val callId: UInt? = null,
    @SerialName("creator_device") val creatorDevice: DeviceDto,
    @SerialName("members") val members: List<MemberGroupBody>? = null,
    @SerialName("dmc_capabilities") val dmcGroupCapabilities: DmcGroupCapabilities? = null,
)
