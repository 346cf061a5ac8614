/*
 * A single-method sink for text lines, implemented by the loggers here.
 */
package com.weldetro.smartset.mvp.crash.logger

interface Logger {
    fun append(message: String)
}
