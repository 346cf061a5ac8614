/*
 * Maps configuration parameter type codes to enum entries and resolves raw protocol bytes back to
 * a type through from.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class ConfigParameterType(val value: Int) {
    USER_CONFIG(0x00),
    HARDWARE_CONFIG(0x01),
    VOLUMES(0x02),
    PUBLIC_FIRMWARE_VERSION(0x03),
    SOFTWARE_VERSION(0x04),
    LANGUAGE_LIST(0x05),
    USER_CONFIG_2(0x06),

    FM_STATION(0x80),
    ASR_THRESHOLD(0x81),
    DEVICE_CAPABILITIES(0x82),
    ACCESSORIES_ACTIVATE(0x83),
    EQUALIZER_PROFILES(0x84),
    DEVICE_CAPABILITIES2(0x87),
    PAID_FEATURES(0x86);

    companion object {
        /**
         * Compares each code's low byte, so 0x80 becomes -128 and matches a signed byte read from
         * a packet; an unmatched byte gives null.
         */
        fun from(findValue: Byte): ConfigParameterType? =
            entries.firstOrNull { it.value.toByte() == findValue }
    }
}
