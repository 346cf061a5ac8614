package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

/**
 * Control packet defined solely by the start-master grouping event flag.
 */
class DMCStartMaster : BluetoothPacketControl(){
    override fun getEvent(): Int = CAIPCommands.Event_Grouping_Start_Master.rawFlag
}
