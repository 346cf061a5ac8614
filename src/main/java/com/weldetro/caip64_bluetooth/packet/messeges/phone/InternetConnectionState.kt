/*
 * Reports internet connection state, pairing a fixed event flag with a one-byte extra field taken
 * from the given InternetState.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands
import com.weldetro.caip64_bluetooth.packet.messeges.phone.data.InternetState

class InternetConnectionState(private val state: InternetState) : BluetoothPacketControl(){
    override fun getEvent(): Int = CAIPCommands.Event_Internet_Connection_State.rawFlag

    /**
     * Each call builds a new one-element list holding the state's value converted with toByte.
     */
    override fun getExtraFieldIfApplicable(): List<Byte> = mutableListOf<Byte>().apply {
        add(state.value.toByte())
    }
}
