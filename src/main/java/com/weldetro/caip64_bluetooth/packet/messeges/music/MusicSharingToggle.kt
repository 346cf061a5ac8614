/*
 * Music-sharing command that chooses start or stop from the sharing state the caller passes in.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.music

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class MusicSharingToggle(val isSharingActive: Boolean?) : BluetoothPacketControl() {
    /**
     * Only an explicit true sends stop, so both false and null send start.
     */
    override fun getEvent(): Int = if (isSharingActive == true)
            CAIPCommands.Event_MS_Stop.rawFlag
        else
            CAIPCommands.Event_MS_Start.rawFlag
}
