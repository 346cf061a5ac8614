/*
 * Control packet framed as opcode 0x30, a big-endian 16-bit event, a length byte, then the extra
 * field; getPayloadData is not used by this encoding.
 */
package com.weldetro.caip64_bluetooth.packet

open class BluetoothPacketControl : BluetoothPacket(), CAIPProtocol {
    override val opcode: Byte
        get() = Opcode.CAIP_CONTROL.rawValue

    open fun getExtraFieldIfApplicable(): List<Byte>? = mutableListOf()

    /**
     * For event 0x4002 with no extra field this gives 30 40 02 00; the length byte keeps only the
     * size mod 256.
     */
    override fun byteArrayToSend(): ByteArray {
        val byteArray = mutableListOf<Byte>()
        byteArray.add(opcode)
        byteArray.add((getEvent().shr(8)).toByte())
        byteArray.add((getEvent().and(0xFF)).toByte())
        byteArray.add((getExtraFieldIfApplicable().orEmpty().size).toByte())
        byteArray.addAll(getExtraFieldIfApplicable().orEmpty())

        return byteArray.toByteArray()
    }

    open fun getEvent(): Int {
        return 0
    }
}
