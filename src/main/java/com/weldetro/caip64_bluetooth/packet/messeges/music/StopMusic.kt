/*
 * Stop-playback command: getEvent returns the AVRCP stop flag from CAIPCommands, and nothing else
 * is overridden.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.music

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class StopMusic : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_Avrcp_Stop.rawFlag
        }
}
