/*
 * Packs a CallId's value into four bytes and back, least significant first; decoding needs at
 * least four bytes and ignores any beyond them.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.CallId

internal class CallIdMapper : DmcObjectMapper<CallId> {
    // Call id is a little-endian 32-bit unsigned value
    override fun mapFromByteArray(byteArray: ByteArray): CallId {
        return CallId(
            (byteArray[0].toUInt() and 0xFFu) or
                    ((byteArray[1].toUInt() and 0xFFu) shl 8) or
                    ((byteArray[2].toUInt() and 0xFFu) shl 16) or
                    ((byteArray[3].toUInt() and 0xFFu) shl 24)
        )
    }

    /**
     * Each shift moves the next byte into the low eight bits, which toByte keeps, so 0x12345678
     * becomes 78 56 34 12.
     */
    override fun mapToByteArray(objectClass: CallId): ByteArray {
        return byteArrayOf(
            (objectClass.value).toByte(),
            (objectClass.value shr 8).toByte(),
            (objectClass.value shr 16).toByte(),
            (objectClass.value shr 24).toByte()
        )
    }
}
