/*
 * Gson model of one intercom group, nesting a CreatorDevice, a list of Member entries and a
 * DmcGroupCapabilities, so the whole group maps to one nested JSON object.
 */
package com.weldetro.smartset.data.datasource.network.models.intercom

import com.pelrorel.voip.core.group.domain.IntercomType
import com.google.gson.annotations.SerializedName

data class IntercomGroupMigrationModel(
    @SerializedName("name") val name: String,
    @SerializedName("group_type") val groupType: IntercomType,
    @SerializedName("mask_id") val maskId: Int,
    @SerializedName("creator_device") val creatorDevice: CreatorDevice,
    @SerializedName("members") val members: List<Member>,
    @SerializedName("dmc_capabilities") val dmcCapabilities: DmcGroupCapabilities
)
