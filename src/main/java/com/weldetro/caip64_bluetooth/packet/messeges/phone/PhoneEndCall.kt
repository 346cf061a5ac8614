/*
 * End-call command: getEvent returns the HFP cancel/end flag, a single flag for both cancelling
 * and ending.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class PhoneEndCall : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_HFP_Cancel_End.rawFlag
        }
}
