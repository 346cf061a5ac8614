/*
 * Defines the two-way contract for acknowledge payloads: parseToPayload turns raw bytes into a
 * typed AcknowledgePayload and parseToByteArray turns it back into bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.parsers

import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload

interface PayloadParser<T : AcknowledgePayload> {

    fun parseToPayload(data: ByteArray): T

    fun parseToByteArray(acknowledge: T): ByteArray

    /**
     * Special class for acknowledge with no payload
     */
    class Empty : PayloadParser<AcknowledgePayload.Empty> {

        /**
         * Ignores data entirely, so any array, even an empty one, yields the single Empty object.
         */
        override fun parseToPayload(data: ByteArray): AcknowledgePayload.Empty {
            return AcknowledgePayload.Empty
        }

        override fun parseToByteArray(acknowledge: AcknowledgePayload.Empty): ByteArray {
            return byteArrayOf()
        }
    }

}
