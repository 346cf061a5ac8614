package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcPrivateChatPlusState

/**
 * Represents a CAIP DMC Private Chat Plus State message.
 *
 * This message is used to send the state of the private chat plus to the device.
 *
 * @param state The state of the private chat plus.
 */
class DmcPrivateChatPlusStateMessage(private val state: DmcPrivateChatPlusState) : BluetoothPacket() {
    override val opcode: Byte
        get() = Opcode.CAIP_DMC_PRIVATE_CHAT_PLUS_STATE.rawValue

    /**
     * The payload data of the message.
     */
    override fun getPayloadData(): List<Byte> = buildList {
            // The payload is exactly one byte, the state's value. It is rebuilt on every read.
            add(state.value)
        }
}
