/*
 * Speed-dial command: getEvent returns the HFP dial-stored-number flag, so the number itself is
 * never sent here.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class PhoneCallSpeedDial : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_HFP_Dial_Stored_Number.rawFlag
        }
}
