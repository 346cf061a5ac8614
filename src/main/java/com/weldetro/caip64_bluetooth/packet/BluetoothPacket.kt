/*
 * Base packet that serialises as its opcode byte followed by the payload; with the defaults it
 * sends the single byte 0x00.
 */
package com.weldetro.caip64_bluetooth.packet

/**
 * Represents the structure of a CAIP message.
 */
open class BluetoothPacket : CAIPProtocol {
    override val opcode: Byte
        get() = 0

    override val version: Byte
        get() = 0

    override val isRequiresZeroPadding: Boolean
        get() = false

    open fun getPayloadData(): List<Byte>? = mutableListOf()

    /**
     * A null payload is treated as empty, so only the opcode goes out.
     */
    override fun byteArrayToSend(): ByteArray {
        val byteArray = mutableListOf<Byte>()
        byteArray.add(opcode)
        byteArray.addAll(getPayloadData().orEmpty())

        return byteArray.toByteArray()
    }
}
