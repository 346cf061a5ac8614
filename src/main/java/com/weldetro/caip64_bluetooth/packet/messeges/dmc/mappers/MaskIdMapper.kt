/*
 * Converts a mask id to and from two bytes, most significant first; decoding gives 0..65535, and
 * encoding keeps only the low 16 bits, so 0x1234 becomes 12 34.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers

internal class MaskIdMapper : DmcObjectMapper<Int> {
    override fun mapFromByteArray(byteArray: ByteArray): Int {
        return (byteArray[1].toInt() and 0xFF) or
                (byteArray[0].toInt() and 0xFF shl 8)
    }

    override fun mapToByteArray(objectClass: Int): ByteArray {
        return byteArrayOf(
            (objectClass shr 8).toByte(),
            objectClass.toByte()
        )
    }
}
