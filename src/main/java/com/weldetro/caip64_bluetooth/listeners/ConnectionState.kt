/*
 * Enumerates connection phases and classifies them.
 */
package com.weldetro.caip64_bluetooth.listeners

enum class ConnectionState {
    CONNECTING,
    DISCONNECTED,
    CONNECTED,
    TURN_OFF,
    NOT_CONNECTED,
    TIMEOUT;

    /**
     * CONNECTING and TIMEOUT count as neither disconnected nor connected in these checks.
     */
    fun isDisconnected(): Boolean {
        return this == NOT_CONNECTED || this == DISCONNECTED || this == TURN_OFF
    }

    fun isConnected(): Boolean = this == CONNECTED
}
