/*
 * Captures logcat output in a timestamped txt file while logging is active. startLogging picks a
 * new path and launches a coroutine that clears the logcat buffer and starts a logcat process
 * writing to that path; stopLogging destroys the process, emits the path on writtenLog and asks
 * the view to stop its service. Both do nothing while enableLogs is false.
 */
package com.weldetro.crash_detect.presentation.service.controller.logger

import android.util.Log
import com.weldetro.crash_detect.domain.datasource.file.FilenameProvider
import com.weldetro.crash_detect.domain.datasource.time.TimeProvider
import com.weldetro.crash_detect.presentation.base.controller.SimpleController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "LoggerController"

class LoggerControllerImpl(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        private val filenameProvider: FilenameProvider,
        private val timeProvider: TimeProvider,
        private val prefix: String
) : SimpleController<LoggerControllerView>(dispatcher), LoggerController {
    override var enableLogs: Boolean = true
    /**
     * A rendezvous channel: trySend in stopLogging succeeds only while a collector is waiting in
     * receive, otherwise that path is dropped.
     */
    private val _log = Channel<String>()
    override val writtenLog: Flow<String> = _log.receiveAsFlow()
    override val loggingActive: Boolean
        get() = _loggingActive

    override val logPath: String
        get() = _logPath

    private var _loggingActive = false
    private var logcatProcess: Process? = null
    private var logcatJob: Job? = null
    private var _logPath: String = ""

    override fun startLogging() {
        if (!enableLogs) return

        // A restart first stops the running capture, which also emits its path and stops the
        // service.
        if (_loggingActive) stopLogging()

        _logPath = filenameProvider.provideLogFilename(
            date = timeProvider.currentTimeMillis,
            prefix = prefix,
            ext = "txt"
        )

        Log.d(TAG, "startLogging, _logPath: $_logPath")

        _loggingActive = true
        logcatJob = startLogcat(_logPath)
    }

    override fun stopLogging() {
        if (!enableLogs) return

        if (!_loggingActive) {
            Log.d(TAG, "stopLogging called but logging is not active")
            return
        }

        Log.d(TAG, "stopLogging")

        _loggingActive = false
        stopLogcat()

        _log.trySend(_logPath)

        controllerView?.stopService()
    }

    // Clears the logcat buffer, then streams logcat output into the log file.
    private fun startLogcat(logPath: String): Job = launch {
        logcatProcess = withContext(Dispatchers.IO) {
            Runtime.getRuntime().exec(arrayOf("logcat", "-c"))
        }
        val process = withContext(Dispatchers.IO) {
            Runtime.getRuntime().exec(arrayOf("logcat", "-f", logPath))
        }
        // A stop or restart since this launch has replaced logcatJob, so its process is destroyed
        // instead of kept.
        if (logcatJob === coroutineContext[Job]) logcatProcess = process else process.destroy()
    }

    private fun stopLogcat() {
        // If startLogcat has not yet assigned a process, it destroys its own once started.
        logcatJob = null
        logcatProcess?.destroy()
    }
}
