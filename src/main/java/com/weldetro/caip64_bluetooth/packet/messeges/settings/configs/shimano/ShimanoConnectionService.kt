/*
 * Reads a received connection message: byte 1 gives the connected flag and byte 2 the model.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class ShimanoConnectionService(data: List<Byte>) : ReceivedMessage(data) {
    /**
     * Only exactly 1 counts as connected; any other value, such as 2, reads as not connected.
     */
    val isShimanoConnected = data[1] == 1.toByte()
    val deviceModel = ShimanoModel.from(data[2])

    override val TAG: String
        get() = "ShimanoConnection"

    override val opcode: Opcode
        get() = Opcode.CAIP_SHIMANO_CONNECTION
}
