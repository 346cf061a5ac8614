/*
 * Supplies the grouping delete event flag as this control packet's event, through getEvent.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class DMCDeleteGroup : BluetoothPacketControl(){
    override fun getEvent(): Int = CAIPCommands.Event_Grouping_Delete.rawFlag
}
