package com.weldetro.caip64_bluetooth

import android.os.Message
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import kotlinx.coroutines.flow.Flow

/**
 * One per protocol (CAIP64 over BLE, CAIP9 over classic): reads the transport's Handler messages
 * and sends packets to the headset.
 */
interface MessagesHandler {
    val messagesFlow: Flow<String>?

    fun handleStates(msg: Message?)

    fun sendEventToHeadset(bluetoothPacket: CAIPProtocol, handlerType: HandlerType)
}
