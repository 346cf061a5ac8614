/*
 * Toggle command between A2DP and FM: getEvent returns the CAIPCommands toggle flag and needs no
 * arguments.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.music

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class A2DPtoFMToggle : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_A2DP_Fm_Toggle.rawFlag
        }
}
