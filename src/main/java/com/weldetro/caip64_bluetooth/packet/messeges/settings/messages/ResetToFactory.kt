/*
 * Control packet that requests a factory reset, defined only by the EVENT_RESET_FACTORY flag it
 * returns as its event.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class ResetToFactory : BluetoothPacketControl() {

    override fun getEvent(): Int {
        return CAIPCommands.EVENT_RESET_FACTORY.rawFlag
    }

}
