/*
 * Gson model for a group update payload keyed by group_id. The name and icon_url fields are
 * nullable and stay null when they are missing from the JSON.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

data class GroupUpdatedResultPayload(
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("name")
    val groupName: String?,
    @SerializedName("icon_url")
    val iconUrl: String?
) : BaseSocketResultPayload
