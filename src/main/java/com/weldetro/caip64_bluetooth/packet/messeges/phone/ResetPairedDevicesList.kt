/*
 * Command to clear the paired-device list: getEvent returns the reset flag, and it takes no
 * arguments.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class ResetPairedDevicesList: BluetoothPacketControl(){
    override fun getEvent(): Int {
            return CAIPCommands.Event_Reset_Paired_Devices_List.rawFlag
        }
}
