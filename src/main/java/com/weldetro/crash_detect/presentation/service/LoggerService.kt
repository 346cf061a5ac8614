/*
 * Runs logging as a foreground service. Start and stop intents built by the companion drive the
 * injected LoggerController, and a start intent may carry a notification and channel that are
 * unpacked and passed to prepareService before logging begins. Bound clients get one LoggerBinder,
 * through which they register a single callback and ask whether logging is active or where the log
 * lives. From onCreate the service attaches itself to the controller and collects its writtenLog
 * flow, forwarding each written path to whichever callback is registered at that moment.
 */
package com.weldetro.crash_detect.presentation.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable
import android.util.Log

import com.weldetro.crash_detect.ILoggerService
import com.weldetro.crash_detect.ILoggerServiceCallback
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.presentation.base.ForegroundService
import com.weldetro.crash_detect.presentation.models.ParcelGenericChannel
import com.weldetro.crash_detect.presentation.models.ParcelGenericNotification
import com.weldetro.crash_detect.presentation.models.mapping.fromParcel
import com.weldetro.crash_detect.presentation.models.mapping.toParcel
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerController
import com.weldetro.crash_detect.presentation.service.controller.logger.LoggerControllerView
import com.weldetro.crash_detect.utils.system.FOREGROUND_SERVICE_TYPE_DATA_SYNC_COMPAT
import com.weldetro.crash_detect.utils.system.Sdk
import com.weldetro.crash_detect.utils.system.toReadableString

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

private const val SERVICE_NOTIFICATION_ID = 814171

private const val TAG = "LoggerService"

class LoggerService : ForegroundService(), LoggerControllerView {

    override val serviceType: Int = FOREGROUND_SERVICE_TYPE_DATA_SYNC_COMPAT

    override val notificationId: Int = SERVICE_NOTIFICATION_ID

    /**
     * A single binder instance is returned for every bind, so all clients share one callback slot.
     */
    private val loggerBinder = LoggerBinder()

    /**
     * Resolved lazily from Koin, which happens on the first access in onCreate.
     */
    private val controller by inject<LoggerController>()

    // #############################################################################################
    // SERVICE
    // #############################################################################################

    override fun onCreate() {
        super.onCreate()

        Log.d(TAG, "onCreate")

        // The controller is attached before bindLogInfo starts collecting its writtenLog flow.
        controller.attach(this)

        bindLogInfo()
    }

    override fun onBind(intent: Intent?): IBinder = loggerBinder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand, action: ${intent?.action}, extras: ${intent?.extras?.toReadableString()}")

        // Unknown actions, and the null intent the system delivers when it restarts a sticky
        // service, match no branch and only return START_STICKY.
        when (intent?.action) {
            "com.weldetro.crash_detect.logger_start" -> {
                // When Sdk.ATLEAST_TIRAMISU holds, the typed overload is used; otherwise the
                // untyped one with a safe cast is used, so an extra of the wrong type gives null
                // rather than throwing.
                val notification = if (Sdk.ATLEAST_TIRAMISU) {
                    intent.getParcelableExtra(
                        "key.service_notification",
                        ParcelGenericNotification::class.java
                    )
                } else {
                    intent.getParcelableExtra<Parcelable>("key.service_notification") as? ParcelGenericNotification
                }?.fromParcel()

                val channel = if (Sdk.ATLEAST_TIRAMISU) {
                    intent.getParcelableExtra(
                        "key.notification_channel",
                        ParcelGenericChannel::class.java
                    )
                } else {
                    intent.getParcelableExtra<Parcelable>("key.notification_channel") as? ParcelGenericChannel
                }?.fromParcel()

                // A missing extra reaches this call as null, because fromParcel runs only on a
                // non-null parcel.
                prepareService(notification, channel)
                // Logging starts only after prepareService has run with the unpacked notification
                // and channel.
                controller.startLogging()
            }

            "com.weldetro.crash_detect.logger_stop" -> controller.stopLogging()
        }

        return Service.START_STICKY
    }

    // #############################################################################################
    // METHODS
    // #############################################################################################

    private fun bindLogInfo(): Job = launch {
        // The returned Job is not kept, so collection runs until the flow completes or the service
        // scope is cancelled.
        controller.writtenLog.collect { onLogInfo(it) }
    }

    private fun onLogInfo(path: String) {
        // If no client has registered a callback, the path is dropped.
        loggerCallback?.logWritten(path)
    }

    // #############################################################################################
    // ILOGGER SERVICE
    // #############################################################################################

    private var loggerCallback: ILoggerServiceCallback? = null

    /**
     * This stub reads and writes the outer service's loggerCallback and controller directly.
     */
    inner class LoggerBinder : ILoggerService.Stub() {

        override fun registerCallback(callback: ILoggerServiceCallback?) {
            // Only one callback is held, so a later registration replaces the earlier one.
            loggerCallback = callback
        }

        override fun unregisterCallback(callback: ILoggerServiceCallback?) {
            // The argument is not compared, so any call clears the current callback.
            loggerCallback = null
        }

        /**
         * These queries read controller state directly and do not depend on the service having
         * started logging.
         */
        override fun isLoggingActive(): Boolean = controller.loggingActive

        override fun logPath(): String = controller.logPath
    }

    // #############################################################################################
    // COMPANION
    // #############################################################################################

    companion object {

        /**
         * Null notification or channel values are stored as null extras, which onStartCommand
         * turns back into null.
         */
        @JvmStatic
        fun getStartIntent(
            context: Context,
            notification: GenericNotification? = null,
            channel: GenericChannel? = null
        ): Intent {
            return Intent(context, LoggerService::class.java).apply {
                action = "com.weldetro.crash_detect.logger_start"
                putExtra("key.service_notification", notification?.toParcel())
                putExtra("key.notification_channel", channel?.toParcel())
            }
        }

        /**
         * This intent carries only the action and no extras.
         */
        @JvmStatic
        fun getStopIntent(context: Context): Intent {
            return Intent(context, LoggerService::class.java).apply {
                action = "com.weldetro.crash_detect.logger_stop"
            }
        }

    }
}
