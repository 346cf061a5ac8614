/*
 * Control packet for Event_DMC_BT_IC_Bridge. Its extra field is never null and always holds one
 * byte from the given BridgeSetState.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

internal class SetDMCtoIntercomBridge(val setState: BridgeSetState) : BluetoothPacketControl() {
    override fun getEvent(): Int = CAIPCommands.Event_DMC_BT_IC_Bridge.rawFlag

    override fun getExtraFieldIfApplicable(): List<Byte>? {
            val list = mutableListOf<Byte>()
            list.add(setState.value)
            return list
        }
}
