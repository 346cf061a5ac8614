/*
 * Details of an incoming VoIP call, filled by Gson from snake_case JSON keys rather than the
 * Kotlin property names.
 */
package com.weldetro.smartset.domain.models.notification.payload

import com.google.gson.annotations.SerializedName

/**
 * The key `inviting_user_id` lands in `callerId`, and `groupIconUrl` is the only property declared
 * nullable.
 */
data class VoipIncomingCallNotificationData(
    @SerializedName("type")
    val type: String,

    @SerializedName("group_id")
    val groupId: String,

    @SerializedName("group_name")
    val groupName: String,

    @SerializedName("inviting_user_id")
    val callerId: String,

    @SerializedName("ringtone")
    val ringtone: String,

    @SerializedName("group_icon_url")
    val groupIconUrl: String?,
)
