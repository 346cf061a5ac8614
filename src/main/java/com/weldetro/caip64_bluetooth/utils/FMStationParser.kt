package com.weldetro.caip64_bluetooth.utils

/**
 * FM station conversions of the config records, the same as the CAIP9 FMStationConfig's.
 */
object FMStationParser {

    /**
     * dec0 is the low byte and dec1 the high byte, both masked to 0..255; the 16-bit value is the
     * frequency times 100 (0x29FE gives 107.5).
     */
    fun twoDecToHexAndThenToDouble(dec0: Short, dec1: Short): Double {
        val a = dec0.toInt() and 0xff
        val b = dec1.toInt() and 0xff
        val stringId = (b shl 8) or a
        val hexString = Integer.toHexString(stringId)
        return hexToInt(hexString, hexString.length).toDouble() / 100
    }

    /**
     * Parses the first l characters as hex, in either case; other characters are skipped.
     */
    fun hexToInt(hex: String, l: Int): Int {
        var decimal = 0
        for (i in 0 until l) {
            val c = hex[i]
            val n = when (c) {
                in '0'..'9' -> c - '0'
                in 'A'..'F' -> c - 'A' + 10
                in 'a'..'f' -> c - 'a' + 10
                else -> continue
            }
            decimal = decimal * 16 + n
        }
        return decimal
    }
}
