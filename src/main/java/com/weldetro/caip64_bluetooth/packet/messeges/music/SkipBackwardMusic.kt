/*
 * Skip-backward command: getEvent returns the AVRCP skip-backward flag from CAIPCommands, and
 * nothing else is overridden.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.music

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class SkipBackwardMusic : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_Avrcp_Skip_Backward.rawFlag
        }
}
