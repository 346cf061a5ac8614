/*
 * Contract for packets: header fields plus the bytes to transmit.
 */
package com.weldetro.caip64_bluetooth.packet

interface CAIPProtocol {
    val opcode: Byte
    val version: Byte
    val isRequiresZeroPadding: Boolean

    fun byteArrayToSend(): ByteArray
}
