/*
 * Lists the vendor codes as single-byte values; from scans every entry and returns the match, or
 * null for an unknown byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

enum class VendorType(val value: Byte) {
    CARDO(0x00),
    SONIS(0x01),
    UVEX(0x02);

    companion object {
        fun from(value: Byte): VendorType? {
            for (it in values()) {
                if (it.value == value) {
                    return it
                }
            }

            return null
        }
    }
}
