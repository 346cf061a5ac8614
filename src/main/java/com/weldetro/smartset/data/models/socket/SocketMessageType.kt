/*
 * Type tags for socket messages, and each serialized name matches its constant name exactly. When
 * incoming JSON holds a type string that is not listed here, Gson sets the enum field to null and
 * does not throw.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

enum class SocketMessageType {
    @SerializedName("GROUP_UPDATED")
    GROUP_UPDATED,
    @SerializedName("USER_LEFT")
    USER_LEFT,
    @SerializedName("USER_JOINED")
    USER_JOINED,
    @SerializedName("ERROR")
    ERROR,
    @SerializedName("INFO")
    INFO,
    @SerializedName("VOIP_CALL_STATUS_CHANGED")
    VOIP_CALL_STATUS_CHANGED
}
