/*
 * Parses an incoming device-activation update during construction, setting isDeviceActivated from
 * the payload byte at index 1 and logging the result.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UpdateDeviceActivation(data: List<Byte>) : ReceivedMessage(data) {
    override val opcode: Opcode get() = Opcode.CAIP_UPDATE_DEVICE_ACTIVATED
    private val activate_offset = 1
    var isDeviceActivated = false

    init {
        payloadData[activate_offset].toByte().also {
            // Only the exact value 1 counts as activated, so 0, 2 or any other byte gives false.
            isDeviceActivated = it == 1.toByte()
        }
        Log.d("UpdateDeviceActivation", "isDeviceActivated $isDeviceActivated")
    }
}
