/*
 * Runs a block and turns any thrown Exception into null or a log line; Errors still propagate.
 */
package com.weldetro.smartset.utils.extensions

import android.util.Log

const val TAG = "TypeUtils"

fun <T> safeOrNull(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns null when no constant has exactly this name, since enumValueOf matches case-sensitively.
 */
inline fun <reified T : Enum<T>> safeValueOf(type: String): T? {
    return try {
        enumValueOf<T>(type)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun safe(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Log.e(TAG, e.toString())
    }
}
