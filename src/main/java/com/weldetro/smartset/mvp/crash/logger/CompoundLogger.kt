/*
 * Fans each message out to a UiLogger and then a LogcatLogger, in that order.
 */
package com.weldetro.smartset.mvp.crash.logger

class CompoundLogger(
    private val uiLogger: UiLogger,
    private val logcatLogger: LogcatLogger
) : Logger {
    override fun append(message: String) {
        uiLogger.append(message)
        logcatLogger.append(message)
    }
}
