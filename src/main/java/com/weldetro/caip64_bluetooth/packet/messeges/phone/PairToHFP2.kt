/*
 * HFP2 pairing command: getEvent returns the connectivity pair-HFP2 flag, and nothing else is
 * overridden.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class PairToHFP2 : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.EVENT_CONNECTIVITY_PAIR_HFP2.rawFlag
        }
}
