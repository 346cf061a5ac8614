/*
 * Intercom stop-conference command: getEvent returns the matching CAIPCommands raw flag, and
 * nothing else is overridden.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class StopICConference : BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_Fc_Intercom_Stop_conference.rawFlag
        }
}
