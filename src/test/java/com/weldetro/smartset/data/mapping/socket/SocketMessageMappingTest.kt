/*
 * Parses websocket text with a Gson instance that has the custom `SocketResultMessage`
 * deserializer registered, then maps the result to a domain `SocketMessage` with
 * `toSocketMessage()`. The cases check four outcomes: member lists for USER_LEFT and USER_JOINED,
 * an explicit null `request_id`, an ERROR keeping its request id, and a message with no payload
 * mapping to null.
 */
package com.weldetro.smartset.data.mapping.socket

import com.weldetro.smartset.data.mapping.serialization.SocketResultMessageJsonDeserializer
import com.weldetro.smartset.data.models.socket.SocketResultMessage
import com.weldetro.smartset.domain.models.socket.ErrorMessage
import com.weldetro.smartset.domain.models.socket.SocketTopicType
import com.weldetro.smartset.domain.models.socket.UserJoinedGroupMessage
import com.weldetro.smartset.domain.models.socket.UserLeftGroupMessage
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SocketMessageMappingTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(SocketResultMessage::class.java, SocketResultMessageJsonDeserializer())
        .create()

    /**
     * The result is nullable, since messages without a payload map to null.
     */
    private fun parse(json: String) = gson.fromJson(json, SocketResultMessage::class.java).toSocketMessage()

    /**
     * This is one member shared by both group cases. `joined_at` and `profile_image_url` are null
     * here, so parsing must accept nulls in those fields.
     */
    private val member = """{"joined_at":null,"device":{"bdaddr":"00:11","max_group_size":15},
        "user":{"id":"u1","profile_image_url":null,"first_name":"Ann","last_name":"Lee"}}"""

    @Test
    fun groupMessagesCarryTheirMembers() {
        val left = parse("""{"topic":"INTERCOM_GROUPS","type":"USER_LEFT","payload":{"group_id":"g1","members":[$member]}}""")
        // A USER_LEFT message keeps only the members' user ids, here "u1".
        assertEquals(UserLeftGroupMessage(SocketTopicType.INTERCOM_GROUPS, "g1", listOf("u1")), left)
        // A broadcast answers no request, so its request_id may come as null.
        assertEquals(left, parse("""{"topic":"INTERCOM_GROUPS","type":"USER_LEFT","request_id":null,"payload":{"group_id":"g1","members":[$member]}}"""))

        val joined = parse("""{"topic":"INTERCOM_GROUPS","type":"USER_JOINED","payload":{"group_id":"g1","members":[$member]}}""")
            as UserJoinedGroupMessage
        // `max_group_size` maps to `maxDeviceGroupSize` and `bdaddr` to `bluetoothAddress`, both
        // from the member's device object.
        assertEquals(15, joined.members.single().maxDeviceGroupSize)
        assertEquals("00:11", joined.members.single().bluetoothAddress)
    }

    @Test
    fun errorsKeepTheirRequestAndMessagesWithoutPayloadAreDropped() {
        val error = parse("""{"topic":"SYSTEM","type":"ERROR","request_id":"r7","payload":{"message":"no such group"}}""")
        // `request_id` "r7" is carried into the `ErrorMessage` next to the payload's message text.
        assertEquals(ErrorMessage(SocketTopicType.SYSTEM, "r7", "no such group"), error)

        assertNull(parse("""{"topic":"SYSTEM","type":"INFO"}"""))
    }
}
