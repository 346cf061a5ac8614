/*
 * Outgoing packet that sets only the CAIP_OTA_START opcode and adds no payload override of its
 * own.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class DeviceReadyToUpdate : BluetoothPacket() {

    override val opcode: Byte get() {
        return Opcode.CAIP_OTA_START.rawValue
    }
}
