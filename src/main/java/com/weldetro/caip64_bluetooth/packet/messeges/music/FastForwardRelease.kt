/*
 * Fast-forward release command: getEvent returns the AVRCP release flag, which ends a press
 * started by FastForwardPress.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.music

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class FastForwardRelease : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_Avrcp_FastForward_Release.rawFlag
        }
}
