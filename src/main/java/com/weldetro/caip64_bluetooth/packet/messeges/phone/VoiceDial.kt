/*
 * Voice-dial command: getEvent returns the HFP initiate-voice-dial flag from CAIPCommands, and
 * nothing else is overridden.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class VoiceDial :BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_HFP_Initate_Voice_Dial.rawFlag
        }
}
