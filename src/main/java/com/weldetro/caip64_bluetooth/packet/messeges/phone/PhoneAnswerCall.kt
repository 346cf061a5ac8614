/*
 * Answer-call command: getEvent returns the HFP answer flag from CAIPCommands, and nothing else is
 * overridden.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class PhoneAnswerCall: BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_HFP_Answer.rawFlag
        }
}
