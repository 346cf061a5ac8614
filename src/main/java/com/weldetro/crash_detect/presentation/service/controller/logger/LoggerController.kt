/*
 * Controls logcat capture to a file: startLogging and stopLogging switch it, logPath names the
 * current file, and writtenLog emits the path when capture stops.
 */
package com.weldetro.crash_detect.presentation.service.controller.logger

import com.weldetro.crash_detect.presentation.base.controller.Controller
import kotlinx.coroutines.flow.Flow

interface LoggerController : Controller<LoggerControllerView> {
    val writtenLog: Flow<String>
    val loggingActive: Boolean
    val logPath: String
    var enableLogs: Boolean

    fun startLogging()
    fun stopLogging()
}
