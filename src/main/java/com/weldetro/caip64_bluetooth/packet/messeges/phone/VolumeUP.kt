/*
 * Volume-up command: getEvent returns the CAIPCommands volume-up flag, and it carries no step
 * size.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class VolumeUP : BluetoothPacketControl() {
    override fun getEvent(): Int = CAIPCommands.Event_Other_Volume_Up.rawFlag
}
