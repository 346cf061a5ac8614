/*
 * Outgoing request for one package of one ride, sent as two payload bytes after the
 * CAIP_REQUEST_RIDE_DATA opcode.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetRideData(
    private val rideNumber: Int,
    private val packageNumber: Int,
) : BluetoothPacket() {
    override val opcode: Byte get() = Opcode.CAIP_REQUEST_RIDE_DATA.rawValue

    override fun getPayloadData(): List<Byte> {
        val list = ArrayList<Byte>()
        // toByte keeps only the low 8 bits, so ride 300 is sent as 44; the ride byte always
        // precedes the package byte.
        list.add(rideNumber.toByte())
        list.add(packageNumber.toByte())
        return list
    }
}
