/*
 * Connection states; isDisconnected is true for every state except CONNECTING and CONNECTED.
 */
package com.weldetro.crash_detect.domain.models.device

enum class DeviceConnectionState {
    CONNECTING,
    DISCONNECTED,
    CONNECTED,
    TURN_OFF,
    NOT_CONNECTED,
    TIMEOUT;

    fun isDisconnected(): Boolean {
        return this == NOT_CONNECTED || this == DISCONNECTED || this == TURN_OFF || this == TIMEOUT
    }
}
