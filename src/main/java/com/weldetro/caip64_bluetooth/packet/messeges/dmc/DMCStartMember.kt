package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

/**
 * Control packet defined solely by the start-member grouping event flag.
 */
class DMCStartMember : BluetoothPacketControl(){
    override fun getEvent(): Int = CAIPCommands.Event_Grouping_Start_Member.rawFlag
}
