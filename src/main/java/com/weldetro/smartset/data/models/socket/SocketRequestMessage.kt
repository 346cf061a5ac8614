/*
 * Body of a socket request. Both fields default to null, and by default Gson leaves null fields
 * out of the JSON it writes. The msg_types field holds plain strings, not SocketMessageType
 * values.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

data class SocketRequestMessage(
    @SerializedName("msg_types")
    val msgTypes: List<String>?  = null,

    @SerializedName("msg")
    val msg: Int? = null
)
