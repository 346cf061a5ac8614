/*
 * Turns a byte count into a 1024-based size string with at most one decimal.
 */
package com.weldetro.smartset.utils.audio

import java.util.Locale
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

fun Long.toReadableSize(): String {
    val units =  listOf("B", "KB", "MB", "GB", "TB")
    val sizeInBytes = this
    // The unit index is floor(log1024(bytes)), capped at TB. For example, 1536 gives 1 (KB), and
    // zero or negative counts stay in B.
    val magnitude = if (sizeInBytes > 0) {
        min(
            units.size.toDouble()-1,
            floor(ln(sizeInBytes.toDouble())/ ln(1024.0))
        ).toInt()
    } else {
        0
    }
    // The value is rounded to one decimal, so 1536 / 1024 = 1.5 prints as "1,5 KB", while 2048
    // gives 2.0, which counts as whole and prints as "2 KB".
    val size = (
            sizeInBytes / 1024.0.pow(magnitude)
            ).let {
                (it*10).roundToInt() / 10f
        }
    val isWhole = size == size.toLong().toFloat()
    val format = "%1\$" + (if (isWhole) "d" else ".1f") + " " + units[magnitude]
    return if(isWhole) String.format(
        Locale.getDefault(),
        format,
        size.toLong()
    ) else String.format(
        Locale.getDefault(),
        format,
        size.toDouble()
    ).replace(".",",")
}
