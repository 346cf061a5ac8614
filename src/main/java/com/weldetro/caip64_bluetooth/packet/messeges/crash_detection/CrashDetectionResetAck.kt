/*
 * Incoming reset acknowledgement that identifies itself by opcode and reads nothing from its data
 * in this class.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class CrashDetectionResetAck(data: List<Byte>) : ReceivedMessage(data) {

    override val TAG = "CrashDetectionEnableAck"

    override val opcode: Opcode
        get() = Opcode.CAIP_CRASH_DETECTION_RESET_ACK
}
