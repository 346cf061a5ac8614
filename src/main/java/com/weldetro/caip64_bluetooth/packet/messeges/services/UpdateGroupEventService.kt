/*
 * Splits one status byte into a group role in the top two bits and a group event in the low six
 * bits, and maps each through its enum's from function.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ActiveGroupEvent
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ActiveGroupRole

/**Group event and role reported by the device*/

class UpdateGroupEventService(data: List<Byte>) : ReceivedMessage(data) {
    override val TAG = "UpdateGroupEventService"


    override val opcode get() = Opcode.CAIP_SRVC_DMC_EVENT

    private val bitfield_offset = 1
    private val role_mask = 0xC0 // Mask to extract the role bits (bits 6 and 7)
    private val role_event = 0x3F // Mask to extract the event bits (bits 0 through 5)

    val groupRole: ActiveGroupRole?
    val groupEvent: ActiveGroupEvent?

    init{
        // Taken from data rather than payloadData, with no length check, so at least two bytes are
        // needed.
        val receivedData = data[bitfield_offset]

        groupRole = parseRole(receivedData.toInt())
        groupEvent = parseEvent(receivedData.toInt())

        Log.d(TAG, "groupRole - " + groupRole?.name)
        Log.d(TAG, "groupEvent - " + groupEvent?.name)
    }

    private fun parseRole(bitField: Int): ActiveGroupRole? {
        // Masking first also clears the sign extension from toInt. For example, 0xC5 becomes -59,
        // yet it masks to 0xC0 and shifts to role 3, while its event bits give 5.
        val roleValue = (bitField and role_mask) shr 6
        return ActiveGroupRole.from(roleValue)
    }

    private fun parseEvent(bitField: Int): ActiveGroupEvent? {
        val eventValue = bitField and role_event
        return ActiveGroupEvent.from(eventValue)
    }
}
