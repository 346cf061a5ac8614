/*
 * Encodes one stored FM station as three bytes: the slot index in the high bits, then the
 * frequency times 100 as a big-endian 16-bit value.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class SaveSingleFMstation(
        val index: Int,
        val station: Double
) : BluetoothPacket() {
    override val opcode: Byte get()  = ConfigType.CAIP_CFG_PARAM_FM_SINGLE_STATION.id
    override fun getPayloadData(): MutableList<Byte> {
        val list = mutableListOf<Byte>()
        val stationValue : Int = Math.round(station * 100).toInt()


        // For example, index 2 and station 98.5 give 9850 = 0x267A, so the bytes are [0x40, 0x26,
        // 0x7A]. Only indexes 0 to 7 fit in the top three bits.
        list.add (( (index shl 5)).toByte())
        list.add(( stationValue shr 8).toByte())
        list.add(( stationValue and 0xff).toByte())
        return list
    }

}
