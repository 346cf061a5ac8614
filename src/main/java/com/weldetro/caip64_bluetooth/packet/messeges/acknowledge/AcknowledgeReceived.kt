/*
 * Decodes an incoming acknowledge once, in init. It reads the acknowledged opcode, the result and
 * a payload size at fixed indexes of payloadData, then decodes the payload with the parser the
 * factory gives for that opcode. Missing or unknown bytes fall back to defaults: a null opcode, an
 * ERROR result, size 0 and an Empty payload. All values are logged, and the properties are set
 * only during construction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.acknowledge

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.PayloadParserFactory
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers.PayloadParser
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class AcknowledgeReceived(
    data: List<Byte>,
    private val payloadParserFactory: PayloadParserFactory = PayloadParserFactory.Base()
) : ReceivedMessage(data) {

    override val TAG: String
        get() = "AcknowledgeReceived"

    /**
     * Indexes into payloadData, with payload bytes starting right after the size byte. These and
     * the defaults below must stay declared above init, or init would read them before they are
     * set.
     */
    private val opcode_offset = 1
    private val result_offset = 2
    private val payload_offset = 3
    private val acknowledge_payload_offset = 4

    override val opcode: Opcode
        get() = Opcode.CAIP_ACKNOWLEDGE

    var result: CaipAcknowledgeResult = CaipAcknowledgeResult.ERROR
        private set

    var acknowledgePayload: AcknowledgePayload = AcknowledgePayload.Empty
        private set

    /**
     * Null when the byte is absent or matches no Opcode entry; the payload is then left Empty.
     */
    var opcodeAcknowledge: Opcode? = null
        private set

    var payloadSize: Byte = 0
        private set

    init {
        val opcodeByte = payloadData.getOrNull(opcode_offset)
        opcodeAcknowledge =
            opcodeByte?.let { value -> Opcode.entries.firstOrNull { it.rawValue == value } }
        val resultByte = payloadData.getOrNull(result_offset)
        result =
            resultByte?.let { value -> CaipAcknowledgeResult.entries.firstOrNull { it.value == value } }
                ?: CaipAcknowledgeResult.ERROR
        // Kept as a signed byte; parseAcknowledgePayload reads it as unsigned.
        payloadSize = payloadData.getOrNull(payload_offset) ?: 0

        // Must run after opcodeAcknowledge and payloadSize are set, since it reads both.
        parseAcknowledgePayload()

        Log.d(TAG, "opcode - $opcodeAcknowledge")
        Log.d(TAG, "result - $result")
        Log.d(TAG, "payloadSize - $payloadSize")
        Log.d(TAG, "acknowledgePayload - $acknowledgePayload")
    }

    private fun parseAcknowledgePayload() {
        opcodeAcknowledge?.also {
            // The mask makes the length unsigned: size byte 0x02 gives end 6, so bytes 4 and 5 are
            // parsed, and a raw -56 counts as 200.
            val payloadEnd = acknowledge_payload_offset + (payloadSize.toInt() and 0xFF)
            // A length running past the data leaves the payload Empty rather than letting subList
            // throw.
            if (payloadEnd > payloadData.size) {
                Log.w(TAG, "payload length $payloadEnd exceeds data size ${payloadData.size}")
                return@also
            }

            val parser: PayloadParser<AcknowledgePayload> =
                payloadParserFactory.create(it)

            acknowledgePayload = parser.parseToPayload(
                payloadData.subList(
                    acknowledge_payload_offset,
                    payloadEnd
                ).toByteArray()
            )
        }
    }
}
