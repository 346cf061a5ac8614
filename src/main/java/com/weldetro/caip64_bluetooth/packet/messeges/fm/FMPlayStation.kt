/*
 * Control packet that asks the FM radio to play a stored station picked by index.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.fm

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class FMPlayStation(val index: Int) : BluetoothPacketControl() {
    override fun getEvent(): Int = CAIPCommands.Event_FM_play_station_index.rawFlag

    override fun getExtraFieldIfApplicable(): List<Byte>? {
        // Only indexes 1 to 6 are sent, as a single byte: 3 gives [3], while 0 or 7 falls back to
        // the base class's extra field.
        return if (index in 1..6) {
            List(1) { index.toByte()}
        } else super.getExtraFieldIfApplicable()
    }
}
