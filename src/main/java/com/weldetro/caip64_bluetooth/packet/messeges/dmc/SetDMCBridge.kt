/*
 * Builds an outgoing bridge-event control packet whose only extra field is the single byte taken
 * from the given BridgeSetState's value.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class SetDMCBridge(val setState : BridgeSetState) : BluetoothPacketControl() {
    override fun getEvent(): Int = CAIPCommands.Event_Other_Bridge.rawFlag

    override fun getExtraFieldIfApplicable(): MutableList<Byte> {
        return mutableListOf<Byte>().apply {
            add(setState.value)
        }
    }
}
