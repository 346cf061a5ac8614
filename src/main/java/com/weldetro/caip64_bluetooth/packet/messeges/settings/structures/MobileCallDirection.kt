/*
 * Maps the state service's call-direction byte; from() returns null for any code outside 0 to 3.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class MobileCallDirection(val value: Int) {
    NONE(0),
    INCOMING(1),
    OUTGOING(2),
    UNKNOWN(3);

    companion object {
        fun from(s: Int): MobileCallDirection? = values().firstOrNull { it.value == s }
    }
}
