/*
 * Control packet carrying the FM seek-down event flag; the rest is left to the base class.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.fm

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class FMSeekDown: BluetoothPacketControl() {
    override fun getEvent(): Int = CAIPCommands.Event_Fm_Seek_Down.rawFlag
}
