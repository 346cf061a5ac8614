/*
 * Rounds doubles to a given number of decimals and turns a value like 2.3 into FirmwareVersion(2,
 * 3).
 */
package com.weldetro.smartset.extensions

import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import kotlin.math.roundToInt

fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return kotlin.math.round(this * multiplier) / multiplier
}

fun Double.toVersion(): FirmwareVersion {
    val majorVersion = toInt()
    // Only one decimal digit is kept: 2.37 gives 23.7, which rounds to 24, and 24 % 10 = 4, so the
    // minor version is 4.
    val sub = (this * 10).roundToInt() % 10
    val minorVersion = sub

    return FirmwareVersion(majorVersion, minorVersion.toInt())
}
