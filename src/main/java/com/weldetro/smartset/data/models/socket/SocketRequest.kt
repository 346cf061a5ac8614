/*
 * Outgoing socket envelope pairing an action with its message. Neither field has @SerializedName,
 * so Gson uses the names action and message.
 */
package com.weldetro.smartset.data.models.socket

data class SocketRequest(
    val action: SocketAction,
    val message: SocketRequestMessage
)
