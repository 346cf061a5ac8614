/*
 * Connection states, each carrying a fixed integer code from 0 to 5.
 */
package com.weldetro.otau_service

enum class ConnectionState(val code : Int) {
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2),
    DISCONNECTING(3),
    READY(4),
    BT_TURN_OFF(5)
}
