/*
 * Parses a version reply that shares the CAIP_GET_VER opcode and keeps the first received byte as
 * caipVersion.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetVersionResponse (data: List<Byte>): BluetoothPacket() {

    override val opcode: Byte get() {
        return Opcode.CAIP_GET_VER.rawValue
    }

    private var versionOffset = 0

    var caipVersion: Int = 0

    init {
        // Empty data leaves caipVersion at 0. The byte is sign-extended, so values from 0x80
        // upward read as negative.
        if (data.size > versionOffset){
            caipVersion = data[versionOffset].toInt()

        }

    }



}
