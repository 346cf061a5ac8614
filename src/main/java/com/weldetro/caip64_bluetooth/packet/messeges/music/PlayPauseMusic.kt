/*
 * Play/pause command: getEvent returns the single AVRCP flag that serves both actions, and nothing
 * else is overridden.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.music

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class PlayPauseMusic: BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_Avrcp_Play_Pause.rawFlag
        }
}
