/*
 * Lists data-collection states by their wire byte; from maps an incoming number back to a state,
 * and isActive groups the four active variants.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

enum class DataCollectionState(val value: Byte) {
    UNKNOWN(-1),

    INACTIVE(0x00),

    ACTIVE(0x01),
    ACTIVE_FULL_COUNTER(0x02),
    ACTIVE_FULL_BUFFER(0x03),
    ACTIVE_DEVICE_ISSUES(0x04);

    fun isActive(): Boolean = when (this) {
        ACTIVE, ACTIVE_FULL_BUFFER, ACTIVE_FULL_COUNTER, ACTIVE_DEVICE_ISSUES -> true
        UNKNOWN, INACTIVE -> false
    }

    companion object {
        /**
         * Compares only the low byte, so 258 matches 0x02; unmatched values give UNKNOWN.
         */
        fun from(value: Int): DataCollectionState =
            values().find { it.value == value.toByte() } ?: UNKNOWN
    }
}
