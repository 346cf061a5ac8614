/*
 * Models one socket message that Gson maps to and from JSON using the keys below: a topic, a
 * message type, an optional payload and an optional request id.
 */
package com.weldetro.smartset.data.models.socket

import com.google.gson.annotations.SerializedName

data class SocketResultMessage(
    @SerializedName(TOPIC_SERIALIZED_NAME) val topicType: SocketTopicType,
    @SerializedName(MESSAGE_TYPE_SERIALIZED_NAME) val messageType: SocketMessageType,
    @SerializedName(PAYLOAD_TYPE_SERIALIZED_NAME) val payloadModel: BaseSocketResultPayload?,
    @SerializedName(REQUEST_ID_SERIALIZED_NAME) val requestId: String?,
) {

    /**
     * Keeps the JSON keys as constants so the annotations share them.
     */
    companion object {
        const val TOPIC_SERIALIZED_NAME = "topic"
        const val MESSAGE_TYPE_SERIALIZED_NAME = "type"
        const val PAYLOAD_TYPE_SERIALIZED_NAME = "payload"
        const val REQUEST_ID_SERIALIZED_NAME = "request_id"
    }
}
