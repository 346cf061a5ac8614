/*
 * Socket topics; Gson reads and writes each as its annotated string, so the JSON values mix casing
 * styles.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

enum class SocketTopicType {
    @SerializedName("CrashDetection") CRASH_DETECTION,
    @SerializedName("Users") USERS,
    @SerializedName("INTERCOM_GROUPS") INTERCOM_GROUPS,
    @SerializedName("SYSTEM") SYSTEM,
}
