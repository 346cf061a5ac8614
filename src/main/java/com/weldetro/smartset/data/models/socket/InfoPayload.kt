/*
 * Gson model for an informational socket payload holding a text message and a list of topic types.
 * It is a plain class, not a data class, so instances compare by identity.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

class InfoPayload(
    @SerializedName("message")
    val message: String,
    @SerializedName("topics")
    val topics: List<SocketTopicType>
) : BaseSocketResultPayload
