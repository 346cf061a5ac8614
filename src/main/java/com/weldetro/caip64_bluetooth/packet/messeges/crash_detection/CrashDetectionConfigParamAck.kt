/*
 * Incoming config acknowledgement that reads no fields of its own, adds only its opcode and leaves
 * data handling to ReceivedMessage.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class CrashDetectionConfigParamAck(data: List<Byte>) : ReceivedMessage(data) {

    override val opcode: Opcode
        get() = Opcode.CAIP_CRASH_DETECTION_CONFIG_ACK
}
