/*
 * Writes each message to logcat at debug level under a changeable tag.
 */
package com.weldetro.smartset.mvp.crash.logger

import android.util.Log

class LogcatLogger(defaultTag: String) : Logger {
    var tag: String = defaultTag
    override fun append(message: String) {
        Log.d(tag, message)
    }
}
