/*
 * Decodes a disconnect report by mapping the byte at index 1 of payloadData through
 * Disconnect.from into the nullable disconnect field, then logs its name.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Disconnect

class UpdateDisconnectService(data: List<Byte>): ReceivedMessage(data) {
    override val TAG: String get() = "DisconnectService"
    override val opcode get() = Opcode.CAIP_SRVC_DISCONNECT

    private val disconnect_offset  = 1
    var disconnect: Disconnect? = null

    init {
        disconnect = Disconnect.from(payloadData[disconnect_offset].toInt())
        Log.d(TAG, "disconnect -  " + disconnect?.name)
    }
}
