/*
 * Closed set of decoded acknowledge payload shapes; the factory's parser for the acknowledged
 * opcode yields one of them. Empty is used when there is no payload or it could not be read.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads

import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipStateAcknowledgement

sealed interface AcknowledgePayload {
    data object Empty : AcknowledgePayload
    data class SequencePayload(val sequence: Byte) : AcknowledgePayload
    data class SequenceRestartPayload(val restart: Boolean, val sequence: Byte) :
        AcknowledgePayload

    data class VoipStatePayload(val payload: VoipStateAcknowledgement) : AcknowledgePayload
}
