/*
 * Converts between six address bytes stored in reversed order and a hex string without separators;
 * both directions reverse the bytes, so bytes 66 55 44 33 22 11 give "112233445566".
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers

internal class BluetoothAddressMapper : DmcObjectMapper<String> {
    override fun mapFromByteArray(byteArray: ByteArray): String {
        return byteArray
            .reversedArray()
            .joinToString("") { "%02X".format(it) }
    }

    /**
     * Each two-character chunk is parsed as hex, so non-hex text throws NumberFormatException.
     */
    override fun mapToByteArray(objectClass: String): ByteArray {
        return objectClass
            .chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
            .reversedArray()
    }
}
