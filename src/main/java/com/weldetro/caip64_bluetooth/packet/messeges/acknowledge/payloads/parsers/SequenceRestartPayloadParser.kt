/*
 * Converts a two-byte acknowledge payload, a restart flag followed by a sequence number, to a
 * SequenceRestartPayload and back, logging the sequence on each parse.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers

import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload

class SequenceRestartPayloadParser @JvmOverloads constructor(
    private val logger: CaipLogger = CaipLogger.Logcat()
) : PayloadParser<AcknowledgePayload.SequenceRestartPayload> {

    private val TAG = "SequencePayloadParser"
    private var restart_payload_offset: Int = 0;
    private val sequence_payload_offset: Int = 1;

    override fun parseToPayload(data: ByteArray): AcknowledgePayload.SequenceRestartPayload {
        // Only a first byte of exactly 1 means restart, and 0x00 and 0x02 both give false, so
        // [0x02, 0x05] re-encodes as [0x00, 0x05].
        val restart = data[restart_payload_offset].toInt() == 1;
        // The array needs at least two bytes, otherwise indexing throws.
        val out = AcknowledgePayload.SequenceRestartPayload(restart, data[sequence_payload_offset])

        logger.log(TAG, "${out.sequence}")
        return out
    }

    override fun parseToByteArray(acknowledge: AcknowledgePayload.SequenceRestartPayload): ByteArray {
        return byteArrayOf(if (acknowledge.restart) 0x01 else 0x00, acknowledge.sequence)
    }
}
