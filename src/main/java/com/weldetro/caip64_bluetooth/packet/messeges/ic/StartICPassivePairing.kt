/*
 * Control packet carrying the intercom passive-pairing event flag; the rest is left to the base
 * class.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class StartICPassivePairing: BluetoothPacketControl() {

    override fun getEvent(): Int = CAIPCommands.Event_Fc_Intercom_Start_Passive_Pairing.rawFlag
}
