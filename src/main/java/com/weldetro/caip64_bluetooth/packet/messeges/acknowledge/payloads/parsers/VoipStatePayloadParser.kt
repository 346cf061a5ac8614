/*
 * Maps the first byte of an acknowledge payload to a VoipStateAcknowledgement through fromByte and
 * logs it, and encodes a VoipStatePayload back as one byte taken from the state's value.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers

import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipStateAcknowledgement

class VoipStatePayloadParser @JvmOverloads constructor(
    private val logger: CaipLogger = CaipLogger.Logcat()
) : PayloadParser<AcknowledgePayload.VoipStatePayload> {

    private val TAG = "VoipStatePayloadParser"
    /**
     * Starts as VOIP_NO_GROUPS and each parse replaces it, so it holds the last decoded state.
     */
    private var payload = VoipStateAcknowledgement.VOIP_NO_GROUPS
    private var sequence_payload_offset: Int = 0

    override fun parseToPayload(data: ByteArray): AcknowledgePayload.VoipStatePayload {
        payload = VoipStateAcknowledgement.fromByte(data[sequence_payload_offset])
        logger.log(TAG, "$payload")
        return AcknowledgePayload.VoipStatePayload(payload)
    }

    override fun parseToByteArray(acknowledge: AcknowledgePayload.VoipStatePayload): ByteArray {
        // toByte keeps only the low eight bits of value.
        return byteArrayOf(acknowledge.payload.value.toByte())
    }
}
