/*
 * Fast-forward press command: getEvent returns the AVRCP fast-forward press flag, and is paired
 * with FastForwardRelease.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.music

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class FastForwardPress : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_Avrcp_FastForward_Press.rawFlag
        }
}
