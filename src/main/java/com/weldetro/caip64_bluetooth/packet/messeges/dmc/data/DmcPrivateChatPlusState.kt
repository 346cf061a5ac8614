package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

/**
 * Holds information about the state of private chat plus in a DMC group.
 */
enum class DmcPrivateChatPlusState(val value: Byte) {
    /**
     * Each constant carries a fixed byte code, and STOP is zero.
     */
    STOP(0x00),
    START(0x01);
}
