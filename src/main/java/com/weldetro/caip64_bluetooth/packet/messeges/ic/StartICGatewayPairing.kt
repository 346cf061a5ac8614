/*
 * Control packet for universal pairing that passes the channel as its one extra byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class StartICGatewayPairing(val channel: Int) : BluetoothPacketControl() {

    override fun getEvent(): Int = CAIPCommands.Event_Connectivity_Pair_Universal.rawFlag

    /**
     * No range check here: toByte keeps the low 8 bits, so a channel of 258 is sent as 2.
     */
    override fun getExtraFieldIfApplicable(): List<Byte>? = mutableListOf<Byte>().also {
        it.add(channel.toByte())
    }.toList()
}
