/*
 * Rewind press command: getEvent returns the AVRCP rewind press flag, and is paired with
 * RewindRelease.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.music

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class RewindPress : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_Avrcp_Rewind_Press.rawFlag
        }
}
