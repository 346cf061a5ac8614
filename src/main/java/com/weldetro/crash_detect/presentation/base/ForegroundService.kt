/*
 * Base for foreground Android services: subclasses supply a notification id and service type, call
 * prepareService to promote the service with a given or default notification and channel, and call
 * stopService to tear it down. Coroutines launched in it run on the main dispatcher under one
 * SupervisorJob that onDestroy cancels. Attached Handlers form the list of clients that
 * sendMessageToClients posts Messages to.
 */
package com.weldetro.crash_detect.presentation.base

import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat
import com.weldetro.crash_detect.R
import com.weldetro.crash_detect.domain.manager.notification.NotificationManager
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.domain.models.notification.NotificationImportance
import com.weldetro.crash_detect.utils.system.STOP_FOREGROUND_REMOVE_COMPAT
import com.weldetro.crash_detect.utils.system.Sdk
import com.weldetro.crash_detect.utils.system.buildNotification
import com.weldetro.crash_detect.utils.system.startForegroundCompat
import com.weldetro.crash_detect.utils.system.stopForegroundCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

private const val TAG = "ForegroundService"
private const val DEFAULT_CHANNEL_ID = "com.weldetro.crash_detect.channel.crash_detection"

abstract class ForegroundService : KoinService(), CoroutineScope {
    private val dispatcher: CoroutineContext = Dispatchers.Main
    /**
     * A supervisor job, so one failing child coroutine does not cancel its siblings; it is
     * cancelled in onDestroy and never recreated.
     */
    private var serviceCoroutineJob: Job = SupervisorJob()
    private var serviceListeners: MutableList<Handler> = mutableListOf()
    /**
     * Makes repeated prepareService calls no-ops; only stopService resets it.
     */
    private var serviceStarted = false

    private val pushNotificationManager by inject<NotificationManager>()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + serviceCoroutineJob

    abstract val notificationId: Int
    abstract val serviceType: Int

    override fun onDestroy() {
        serviceCoroutineJob.cancel()
        super.onDestroy()
    }

    fun stopService() {
        Log.d(TAG, "stopService")
        serviceStarted = false

        cancelNotifications()
        stopForegroundCompat(STOP_FOREGROUND_REMOVE_COMPAT)
        stopSelf()
    }

    fun prepareService(notification: GenericNotification?, channel: GenericChannel?) {
        if (serviceStarted) {
            return
        }

        // Null arguments fall back to the defaults, which share DEFAULT_CHANNEL_ID, so the default
        // notification posts to the default channel.
        startForegroundIfNeeded(notification ?: createDefaultNotification(), channel ?: createDefaultChannel())
        // Set even when startForegroundIfNeeded returned early, so a later call still does
        // nothing.
        serviceStarted = true
    }

    fun attachHandler(handler: Handler) {
        // Duplicate handlers are ignored, so each client gets one copy of every message.
        if (!serviceListeners.contains(handler)) {
            serviceListeners.add(handler)
        }
    }

    fun detachHandler(handler: Handler) {
        if (serviceListeners.contains(handler)) {
            serviceListeners.remove(handler)
        }
    }

    fun sendMessageToClients(message: Int, subMessage: Int, payload: Any?): Boolean {
        if (serviceListeners.isEmpty()) {
            return false
        }

        for (listener in serviceListeners) {
            // Each handler receives what = message, arg1 = subMessage, arg2 = 0 and obj = payload;
            // for example, (3, 1, x) becomes a Message with what 3 and arg1 1.
            listener.obtainMessage(message, subMessage, 0, payload).sendToTarget()
        }

        // The list was checked non-empty above, so this returns true once the messages are sent.
        return serviceListeners.isNotEmpty()
    }

    fun updateNotification(notification: GenericNotification) {
        // Posts under the same notificationId that startForeground used.
        pushNotificationManager.notify(notificationId, notification)
    }

    private fun cancelNotifications() {
        pushNotificationManager.cancelNotification(notificationId)
    }

    private fun startForegroundIfNeeded(notification: GenericNotification, channel: GenericChannel) {
        // Below the Sdk.ATLEAST_O level, no channel is registered and startForeground is not
        // called.
        if (!Sdk.ATLEAST_O) {
            return
        }

        // The channel is registered before the notification that references it is shown.
        pushNotificationManager.registerChannel(channel)
        startForegroundCompat(notificationId, buildNotification(notification), serviceType)
    }

    private fun createDefaultNotification(): GenericNotification {
        return GenericNotification(
            getString(R.string.default_notification_title),
            getString(R.string.default_notification_message),
            DEFAULT_CHANNEL_ID,
            ContextCompat.getColor(this, R.color.default_notification_color),
            R.drawable.ic_crash_detection
        )
    }

    private fun createDefaultChannel(): GenericChannel {
        return GenericChannel(
            id = DEFAULT_CHANNEL_ID,
            name = getString(R.string.default_channel_name),
            importance = NotificationImportance.DEFAULT
        )
    }
}
