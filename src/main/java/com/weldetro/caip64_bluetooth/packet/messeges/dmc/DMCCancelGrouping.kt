/*
 * Supplies the close-grouping event flag as this control packet's event, through getEvent.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class DMCCancelGrouping : BluetoothPacketControl(){
    override fun getEvent(): Int = CAIPCommands.Event_Grouping_Close_Grouping.rawFlag
}
