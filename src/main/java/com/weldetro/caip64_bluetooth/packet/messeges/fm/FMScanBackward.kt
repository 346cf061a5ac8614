/*
 * Control packet carrying the backward FM scan event flag; the rest is left to the base class.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.fm

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class FMScanBackward: BluetoothPacketControl() {
    override fun getEvent(): Int = CAIPCommands.Event_Fm_Scan_Bwd.rawFlag
}
