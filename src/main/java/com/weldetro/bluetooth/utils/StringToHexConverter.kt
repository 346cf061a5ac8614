/*
 * Formats a byte array as a bracketed, comma-separated list of hex values, such as [0x1, 0xff].
 */
package com.weldetro.bluetooth.utils

class StringToHexConverter {
    companion object {
        fun stringToHexConverter(array: ByteArray): String {
            val hexBytes = array.map { byte ->
                byte.toHexString()
            }
            return hexBytes.toString()

        }
    }
}
