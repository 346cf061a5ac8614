/*
 * Maps intercom channel codes 0 to 3 to enum values, and from returns null for any other code.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.intercom

enum class Channel(val index: Int){
    ALL(0x00),
    A(0x01),
    B(0x02),
    C(0x03);

    companion object {
        infix fun from(value: Int) = Channel.values().firstOrNull { it.index == value }
    }
}
