/*
 * Gson-mapped form of one notification action button, serialised under the snake_case keys given.
 */
package com.weldetro.crash_detect.data.managers.notification.models

import com.google.gson.annotations.SerializedName

data class GenericActionSerializable(
    @SerializedName("icon") val icon: Int,
    @SerializedName("title") val title: String,
    @SerializedName("action") val action: String,
    @SerializedName("action_class") val actionClass: String
)
