/*
 * Control packet with no opcode or payload override, defined only by returning the
 * Event_Set_Device_Activated flag as its event.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class ActivateDevice : BluetoothPacketControl() {

    override fun getEvent(): Int {
        return CAIPCommands.Event_Set_Device_Activated.rawFlag
    }
}
