/*
 * Small numeric, string and error-handling helpers. They cover rate-to-interval and unit scaling,
 * nearest-value lookup, and wrappers that run a block and turn an Exception into a log entry, a
 * null, or both. Only Exception is caught, so other Throwables still propagate.
 */
package com.weldetro.crash_detect.utils

import android.util.Log
import kotlin.math.abs

/// Period in milliseconds for this rate, rounded down to a multiple of 10
internal fun getInterval(frequency: Int): Int = 1000.div(frequency).roundDown()

/**
 * Multiplying by 1000L widens to Long first, so large Int values do not overflow.
 */
internal fun Int.getUs(): Long = this * 1000L

/**
 * Subtracting the remainder rounds positive values down to a multiple of 10 and negative values
 * toward zero. For example, getInterval(30) gives 1000/30 = 33, which becomes 30, and any rate
 * above 100 gives 0.
 */
private fun Int.roundDown(): Int = minus(rem(10))

/**
 * Linear scan for the element with the smallest absolute difference. Ties keep the earlier element
 * because only a strictly smaller difference replaces it, so [10, 20, 30] with 25 returns 20. An
 * empty list returns -1.
 */
internal fun List<Long>.findNearest(value: Long): Long {
    if (isEmpty()) return -1
    var bestIndex = 0
    var minDiff = abs(get(0) - value)
    for (i in 1 until size) {
        val diff = abs(get(i) - value)
        if (diff < minDiff) {
            bestIndex = i
            minDiff = diff
        }
    }
    return get(bestIndex)
}

internal fun String.titlecase(): String {
    return if (isNotEmpty()) get(0).titlecase() + substring(1) else this
}

internal fun FloatArray.toDoubleArray(): DoubleArray {
    val result = DoubleArray(size)
    for (i in indices) result[i] = get(i).toDouble()
    return result
}

/**
 * Fails silently: a null result cannot be told apart from a block that itself returned null.
 */
internal inline fun <T> safeOrNull(block: () -> T): T? =
    try {
        block()
    } catch (ex: Exception) {
        null
    }

internal inline fun <T> MutableList<T>.addIfNotNull(data: T?) {
    data?.let(::add)
}

/**
 * Unlike safeOrNull, the failure is logged; the result is Unit either way.
 */
internal inline fun safe(block: () -> Unit) {
    try {
        block()
    } catch (ex: Exception) {
        Log.e(TAG, "$ex")
    }
}

/**
 * Logs the Exception and returns null, combining the behaviour of safe and safeOrNull.
 */
internal inline fun <T> safeIo(block: () -> T): T? {
    try {
        return block()
    } catch (ex: Exception) {
        Log.e(TAG, "$ex")
    }
    return null
}

internal const val NS_IN_MS = 1000000
internal const val MS_IN_S = 1000
private const val TAG = "PrimitivesUtils"
