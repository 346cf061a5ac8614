/*
 * Reads a one-byte sequence number from an acknowledge payload into a SequencePayload and logs it,
 * and writes a SequencePayload back as that single byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers

import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload

/**
 * Parser for messages contains only one byte as a payload represent a sequence number of command
 */
class SequencePayloadParser @JvmOverloads constructor(
    private val logger: CaipLogger = CaipLogger.Logcat()
) : PayloadParser<AcknowledgePayload.SequencePayload> {

    private val TAG = "SequencePayloadParser"
    /**
     * Holds the last parsed sequence, so each parse overwrites state shared across calls on one
     * instance.
     */
    private var sequence: Byte = 0x00

    private var sequence_payload_offset: Int = 0;

    override fun parseToPayload(data: ByteArray): AcknowledgePayload.SequencePayload {
        // An empty array throws ArrayIndexOutOfBoundsException here, and bytes after the first are
        // ignored.
        sequence = data[sequence_payload_offset]
        logger.log(TAG, "$sequence")
        return AcknowledgePayload.SequencePayload(sequence)
    }

    override fun parseToByteArray(acknowledge: AcknowledgePayload.SequencePayload): ByteArray {
        return byteArrayOf(acknowledge.sequence)
    }
}
