/*
 * Integer codes for kinds of handler messages, with lookup from a raw value.
 */
package com.weldetro.caip64_bluetooth

enum class HandlerType(val value: Int) {
    MESSAGE_WRITE(0),
    MESSAGE_READ(1),
    STATE_CONNECTING(2),
    STATE_DISCONNECT(3),
    STATE_CONNECTED(4),
    STATE_NEED_RESTART(5),
    MESSAGE_GET_VERSION(6),
    MESSAGE_READ_INIT_SETTINGS_SERVICES(7),
    MESSAGE_READ_ADDITIONAL_SETTINGS(8),
    MESSAGE_READ_SETTINGS(9),
    BLUETOOTH_BLE(10),
    BLUETOOTH_CLASSIC(11);

    companion object {
        /**
         * Returns null for a null or unknown value: from(7) gives
         * MESSAGE_READ_INIT_SETTINGS_SERVICES, from(12) gives null.
         */
        fun from(findValue: Int?): HandlerType? = HandlerType.values().firstOrNull { it.value == findValue }
    }
}
