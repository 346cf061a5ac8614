/*
 * Redial command: getEvent returns the HFP last-number-redial flag, so no number is supplied by
 * this class.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class RedialNumber : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_HFP_Last_Number_Redial.rawFlag
        }
}
