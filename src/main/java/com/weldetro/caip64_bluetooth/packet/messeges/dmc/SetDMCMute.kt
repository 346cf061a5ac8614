/*
 * Control packet for Event_DMC_Toggle_Mute whose only extra field is the MuteState byte, 1 for
 * mute and 0 for unmute.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

internal class SetDMCMute(val state: MuteState) : BluetoothPacketControl() {
    override fun getEvent(): Int = CAIPCommands.Event_DMC_Toggle_Mute.rawFlag

    override fun getExtraFieldIfApplicable(): List<Byte>? {
            val list = mutableListOf<Byte>()
            list.add(state.value)
            return list
        }
}
