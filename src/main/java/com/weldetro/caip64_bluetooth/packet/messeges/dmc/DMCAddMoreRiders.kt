/*
 * Supplies the grouping add-riders event flag as this control packet's event, through getEvent.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class DMCAddMoreRiders: BluetoothPacketControl() {
    override fun getEvent(): Int {
        return CAIPCommands.Event_Grouping_Add_Riders.rawFlag
    }
}
