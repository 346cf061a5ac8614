/*
 * Builds an outgoing acknowledge packet that answers another opcode. Its payload holds the
 * acknowledged opcode's byte and then the result byte. Only when the parser yields bytes does it
 * add a one-byte length and those bytes. By default the parser is the one the factory picks for
 * the acknowledged opcode.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.acknowledge

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.PayloadParserFactory
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers.PayloadParser

class Acknowledge(
    private val opcodeAcknowledge: Opcode,
    private val result: CaipAcknowledgeResult,
    private val acknowledgePayload: AcknowledgePayload,
    private val payloadParser: PayloadParser<AcknowledgePayload> = PayloadParserFactory.Base().create(opcodeAcknowledge),
) : BluetoothPacket() {
    override val opcode: Byte = Opcode.CAIP_ACKNOWLEDGE.rawValue

    override fun getPayloadData(): List<Byte> = buildList {
            add(opcodeAcknowledge.rawValue)
            add(result.value)

            val payloadByteArray = payloadParser.parseToByteArray(acknowledgePayload)
            // An empty parse writes no length byte, so an Empty payload gives just two bytes. A
            // one-byte sequence payload gives four: opcode, result, 0x01 and the sequence.
            if (payloadByteArray.isNotEmpty()) {
                add(payloadByteArray.size.toByte())
                payloadByteArray.forEach { add(it) }
            }
        }
}
