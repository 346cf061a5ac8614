/*
 * Control packet that stops the intercom call on one channel, choosing the event flag from the
 * channel index.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Channel

class StopICCall(private val channel: Int) : BluetoothPacketControl() {

    /**
     * Matched against the A, B and C channelIndex values in that order; any other int makes the
     * event 0.
     */
    override fun getEvent(): Int = when (channel) {
        Channel.A.channelIndex -> CAIPCommands.Event_Fc_Stop_Intercom_A.rawFlag
        Channel.B.channelIndex -> CAIPCommands.Event_Fc_Stop_Intercom_B.rawFlag
        Channel.C.channelIndex -> CAIPCommands.Event_Fc_Stop_Intercom_C.rawFlag
        else -> 0
    }
}
