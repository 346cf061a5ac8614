/*
 * Turns a socket JSON object into a SocketResultMessage, reading topic, type, an optional
 * request_id and a payload whose class is chosen by the message type. The topic and type are
 * decoded first because parsePayload needs the type to pick the payload class. Every field goes
 * through the context, so the Gson instance's own adapters apply.
 */
package com.weldetro.smartset.data.mapping.serialization

import com.weldetro.smartset.data.models.socket.BaseSocketResultPayload
import com.weldetro.smartset.data.models.socket.ErrorPayload
import com.weldetro.smartset.data.models.socket.GroupCallResultPayload
import com.weldetro.smartset.data.models.socket.GroupUpdatedResultPayload
import com.weldetro.smartset.data.models.socket.InfoPayload
import com.weldetro.smartset.data.models.socket.SocketMessageType
import com.weldetro.smartset.data.models.socket.SocketResultMessage
import com.weldetro.smartset.data.models.socket.SocketTopicType
import com.weldetro.smartset.data.models.socket.UserResultPayload
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class SocketResultMessageJsonDeserializer : JsonDeserializer<SocketResultMessage> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SocketResultMessage {
        // asJsonObject throws if the message is not a JSON object.
        val jsonObject = json.asJsonObject

        val topicType = context.deserialize<SocketTopicType>(
            jsonObject.get("topic"),
            SocketTopicType::class.java
        )

        val messageType = context.deserialize<SocketMessageType>(
            jsonObject.get("type"),
            SocketMessageType::class.java
        )

        // A missing key or a JSON null both give a null requestId; otherwise the value is read as
        // text.
        val requestId = if (jsonObject.has("request_id") && !jsonObject.get("request_id").isJsonNull) {
            jsonObject.get("request_id").asString
        } else null

        val payloadModel = parsePayload(jsonObject, messageType, context)

        return SocketResultMessage(
            topicType = topicType,
            messageType = messageType,
            payloadModel = payloadModel,
            requestId = requestId
        )
    }

    private fun parsePayload(
        json: JsonObject,
        messageType: SocketMessageType,
        context: JsonDeserializationContext
    ): BaseSocketResultPayload? {
        // A missing payload gives null here; a payload that is not an object makes the cast throw.
        val jsonElement = json.getAsJsonObject("payload")
        // The when has no else, so each new SocketMessageType needs a branch here; USER_LEFT and
        // USER_JOINED share UserResultPayload. Example: type USER_JOINED reads the payload as
        // UserResultPayload.
        return when (messageType) {
            SocketMessageType.GROUP_UPDATED -> {
                context.deserialize(jsonElement, GroupUpdatedResultPayload::class.java)
            }

            SocketMessageType.USER_LEFT -> {
                context.deserialize(jsonElement, UserResultPayload::class.java)
            }

            SocketMessageType.USER_JOINED -> {
                context.deserialize(jsonElement, UserResultPayload::class.java)
            }

            SocketMessageType.VOIP_CALL_STATUS_CHANGED -> {
                context.deserialize(jsonElement, GroupCallResultPayload::class.java)
            }

            SocketMessageType.ERROR -> {
                context.deserialize(jsonElement, ErrorPayload::class.java)
            }

            SocketMessageType.INFO -> {
                context.deserialize(jsonElement, InfoPayload::class.java)
            }
        }
    }
}
