/*
 * Picks the payload parser for an acknowledged opcode and serves both the building and the
 * decoding of acknowledges. Three member-list opcodes share the sequence parser. Voip state and
 * remote member state each get their own parser, and every other opcode gets an empty parser.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers.PayloadParser
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers.SequencePayloadParser
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers.SequenceRestartPayloadParser
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers.VoipStatePayloadParser

interface PayloadParserFactory {
    fun create(opcode: Opcode): PayloadParser<AcknowledgePayload>

    class Base : PayloadParserFactory {
        // The when result is cast to PayloadParser<AcknowledgePayload> so all branches return one
        // type. Generics are erased, so the cast is not checked at run time.
        override fun create(opcode: Opcode): PayloadParser<AcknowledgePayload> =
            when (opcode) {
                Opcode.CAIP_DMC_GROUP_MEMBER_LIST,
                Opcode.CAIP_DMC_UPDATE_MEMBER_INFO,
                Opcode.CAIP_DMC_SET_PRIVATE_CHAT_PLUS
                    -> SequencePayloadParser()
                Opcode.CAIP_VOIP_STATE -> VoipStatePayloadParser()
                Opcode.CAIP_DMC_UPDATE_REMOTE_MEMBER_STATE -> SequenceRestartPayloadParser()
                else -> PayloadParser.Empty()
            } as PayloadParser<AcknowledgePayload>
    }
}
