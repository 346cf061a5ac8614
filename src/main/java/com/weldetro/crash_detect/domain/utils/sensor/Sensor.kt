/*
 * Aligns sensor streams by time. findFirstTs takes the earliest first reading of three lists, uses
 * findNearestTs to pick a reading near it in each list, and returns the latest picked timestamp.
 * findNearestTs matches timestamps divided by 1,000,000 against a target within a tolerance
 * window, and findNearest is a closest-match search over location readings.
 */
package com.weldetro.crash_detect.domain.utils.sensor

import android.util.Log
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.sensor.SensorData
import kotlin.math.abs

private const val DEFAULT_NEAREST_TS_THRESHOLD = 10 // Milliseconds

fun findFirstTs(
    accList: List<SensorData>,
    gyroList: List<SensorData>,
    orientationList: List<SensorData>
): Long {
    Log.d("SensorUtils", "findFirstTs, accList.size: ${accList.size}, gyroList.size: ${gyroList.size}, orientationList.size: ${orientationList.size}")
    val minTs = minOf(
        accList.firstOrNull()?.timestamp ?: Long.MAX_VALUE,
        gyroList.firstOrNull()?.timestamp ?: Long.MAX_VALUE,
        orientationList.firstOrNull()?.timestamp ?: Long.MAX_VALUE
    ).div(1000000)

    // For an empty list, the -1 from findNearestTs is clamped to 0, and getOrNull then yields
    // null, so that list contributes -1. The result keeps the lists' undivided units.
    val firstCommonTs = maxOf(
        accList.getOrNull(maxOf(0, accList.findNearestTs(0, minTs)))?.timestamp ?: -1,
        gyroList.getOrNull(maxOf(0, gyroList.findNearestTs(0, minTs)))?.timestamp ?: -1,
        orientationList.getOrNull(maxOf(0, orientationList.findNearestTs(0, minTs)))?.timestamp ?: -1
    )
    return firstCommonTs
}

fun List<SensorData>.findNearestTs(index: Int, ts: Long, threshold: Int = DEFAULT_NEAREST_TS_THRESHOLD): Int {
    if (isEmpty()) return -1

    // The direction is fixed once: forward if the target exceeds the undivided timestamp at index,
    // otherwise backward.
    val indexTs = if (ts > this[index].timestamp) Integer.MAX_VALUE else Integer.MIN_VALUE

    for (i in 0..size) {
        if ((index + i) >= size) break

        if (indexTs == Integer.MIN_VALUE) {
            // Stepping before the start returns 0, so a backward scan from index 0 only checks
            // element 0.
            if ((index - i) < 0) return maxOf(0, (index - i))

            val compareTs = this[maxOf(0, (index - i))].timestamp / 1000000

            if (compareTs >= (ts - threshold) && compareTs <= (ts + threshold)) return maxOf(0, (index - i))
        } else {
            if ((index + i) >= size - 1) return minOf((index + i), (size - 1))

            val compareTs = this[minOf((index + i), (size - 1))].timestamp / 1000000

            if (compareTs >= (ts - threshold) && compareTs <= (ts + threshold)) return minOf((index + i), (size - 1))
        }
    }

    return index
}

fun List<LocationData>.findNearest(value: Long): Int {
    if (this.isEmpty()) {
        return 0
    }

    var nearestIndex = 0
    // Strict less-than keeps the earliest index on ties. An empty list returns 0 above, so callers
    // must check for emptiness before indexing.
    var minDiff = abs(this[0].timestamp - value)

    for (i in 1 until this.size) {
        val diff = abs(this[i].timestamp - value)
        if (diff < minDiff) {
            minDiff = diff
            nearestIndex = i
        }
    }

    return nearestIndex
}
