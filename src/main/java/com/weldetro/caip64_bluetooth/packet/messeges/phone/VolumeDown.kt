package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

/**
 * Takes no level argument. Only the event code is set here.
 */
class VolumeDown : BluetoothPacketControl() {
    override val event: Int
        get() = CAIPCommands.Event_Other_Volume_Down.getRawFlag()
}
