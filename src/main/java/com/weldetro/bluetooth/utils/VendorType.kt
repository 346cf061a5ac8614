/*
 * Vendor with a numeric code; from scans every vendor for a matching code and returns null when
 * none matches.
 */
package com.weldetro.bluetooth.utils

enum class VendorType(val value: Int) {
    CARDO(0),
    TERRANO(1),
    MCLAREN(2);

    companion object {
        fun from(s: Int): VendorType? {
            for (v in values()) {
                if (v.value == s) {
                    return v
                }
            }
            return null
        }
    }
}
