/*
 * Control packet that tunes the FM radio to a frequency given as a Double, which toFMStationInt
 * turns into an int sent as two bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.fm

import com.weldetro.caip64_bluetooth.extensions.toFMStationInt
import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class FMSetFrequency(val frequency: Double): BluetoothPacketControl() {
    override fun getEvent(): Int = CAIPCommands.Event_FM_set_freq.rawFlag

    override fun getExtraFieldIfApplicable(): List<Byte> {
        val frequencyInt = frequency.toFMStationInt()

        // High byte first: an int of 0x1234 gives [0x12, 0x34]; bits above the lowest 16 are
        // dropped by toByte.
        return listOf(
            (frequencyInt shr 8).toByte(),
            (frequencyInt and 0xFF).toByte()
        )
    }
}
