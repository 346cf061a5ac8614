package com.pelrorel.voip.infrastructure.logging

import android.util.Log

/**
 * Priorities are the android.util.Log ones; messages below level are dropped.
 */
interface Logger {
    var level: Int

    fun log(tag: String, priority: Int, message: String?, throwable: Throwable?)
}

fun Logger.log(message: String, throwable: Throwable) {
    if (level <= Log.ERROR) {
        log(message, Log.ERROR, throwable.message, throwable)
    }
}
