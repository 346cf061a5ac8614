/*
 * Gson-mapped form of a notification channel: an id, a display name and a NotificationImportance
 * level.
 */
package com.weldetro.crash_detect.data.managers.notification.models

import com.weldetro.crash_detect.domain.models.notification.NotificationImportance
import com.google.gson.annotations.SerializedName

data class GenericChannelSerializable(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("importance") val importance: NotificationImportance
)
