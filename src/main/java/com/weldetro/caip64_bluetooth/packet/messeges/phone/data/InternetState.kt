/*
 * Maps the two internet connection states to their raw integer codes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.phone.data

enum class InternetState(val value: Int) {
    DISCONNECTED(0x00),
    CONNECTED(0x01)
}
