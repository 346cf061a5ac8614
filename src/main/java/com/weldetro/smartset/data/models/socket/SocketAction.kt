/*
 * Actions that a socket request can carry. Gson writes each constant as the lowercase name given
 * in @SerializedName.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

enum class SocketAction {
    @SerializedName("subscribe")
    SUBSCRIBE,
    @SerializedName("unsubscribe")
    UNSUBSCRIBE,
    @SerializedName("heartbeat")
    HEARTBEAT
}
