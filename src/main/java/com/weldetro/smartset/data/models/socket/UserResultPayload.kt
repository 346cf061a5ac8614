/*
 * Socket payload with a group id and its members; the member list is empty when not supplied.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

data class UserResultPayload(
    @SerializedName("group_id") val groupId: String,
    @SerializedName("members") val members: List<Member> = emptyList(),
) : BaseSocketResultPayload
