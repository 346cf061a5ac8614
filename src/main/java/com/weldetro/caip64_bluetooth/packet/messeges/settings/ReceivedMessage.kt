/*
 * Base for incoming messages: subclasses name the opcode, and raw bytes are kept as payloadData.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings

import com.weldetro.caip64_bluetooth.packet.Opcode

abstract class ReceivedMessage {
    abstract val opcode: Opcode
    open val TAG = "ReceivedMessage"
    var payloadData: List<Byte> = listOf()

    constructor()

    constructor(data: List<Byte>) {
        payloadData = data
    }
}
