/*
 * Rewind release command: getEvent returns the AVRCP release flag, which ends a press started by
 * RewindPress.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.music

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class RewindRelease : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_Avrcp_Rewind_Release.rawFlag
        }
}
