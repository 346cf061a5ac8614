/*
 * Gson-mapped form of one notification with its channel id, color and icon. When built in Kotlin
 * without them, the tap target class defaults to null and the action buttons default to an empty
 * list.
 */
package com.weldetro.crash_detect.data.managers.notification.models

import com.google.gson.annotations.SerializedName

data class GenericNotificationSerializable(
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("color") val color: Int,
    @SerializedName("icon") val icon: Int,
    @SerializedName("action_class") val actionClass: String? = null,
    @SerializedName("actions") val actions: List<GenericActionSerializable> = emptyList()
)
