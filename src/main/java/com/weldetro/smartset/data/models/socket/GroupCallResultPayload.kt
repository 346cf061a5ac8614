/*
 * Gson model for a group call status payload. The is_active flag is nullable and stays null when
 * the JSON leaves it out.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

data class GroupCallResultPayload(
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("is_active")
    val isActive: Boolean?
) : BaseSocketResultPayload
