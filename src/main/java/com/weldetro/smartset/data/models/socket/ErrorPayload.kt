/*
 * Socket result payload carrying a server error message, read from key message.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

class ErrorPayload(
    @SerializedName("message")
    val message: String
) : BaseSocketResultPayload
