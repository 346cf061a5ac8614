/*
 * Control packet carrying the stop-all intercom event flag; the rest is left to the base class.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class StopICCallAll: BluetoothPacketControl() {

    override fun getEvent(): Int = CAIPCommands.Event_Fc_Intercom_Stop_All.rawFlag
}
