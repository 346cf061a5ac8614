/*
 * Base class for foreground services. The service enters the foreground in onCreate, using the
 * notification the subclass builds and the microphone service type. It also runs coroutines on the
 * main thread, tied to the service's lifetime. The same notification id, taken from
 * PushNotificationManager for this service, is used to start, update and cancel the notification.
 * Clients register Handlers, and sendMessageToClients posts one Message to each of them.
 */
package com.weldetro.smartset.services.base

import android.app.Notification
import android.app.Service
import android.os.Handler

import com.weldetro.smartset.data.managers.notifications.PushNotificationManager
import com.weldetro.smartset.utils.system.FOREGROUND_SERVICE_TYPE_MICROPHONE_COMPAT
import com.weldetro.smartset.utils.system.startForegroundCompat

import org.koin.android.ext.android.inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

abstract class ForegroundService: Service(), CoroutineScope {

    private val dispatcher = Dispatchers.Main
    /**
     * A SupervisorJob, so one failed child coroutine does not cancel its siblings. It is cancelled
     * in onDestroy, before super.onDestroy, which stops every coroutine launched in this scope.
     */
    private var serviceCoroutineJob: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext get() = dispatcher + serviceCoroutineJob
    /**
     * Handlers that receive messages from sendMessageToClients. attachHandler ignores a Handler
     * that is already present, so each one gets one Message per send.
     */
    private var serviceListeners = mutableListOf<Handler>()
    private val pushNotificationManager by inject<PushNotificationManager>()

    override fun onCreate() {
        super.onCreate()
        // createNotification is called from inside super.onCreate. A subclass must therefore be
        // able to build its notification before the rest of its own onCreate body runs.
        startForegroundIfNeeded()
    }

    override fun onDestroy() {
        serviceCoroutineJob.cancel()
        super.onDestroy()
    }

    abstract fun createNotification() : Notification

    fun updateNotification(notification: Notification) {
        pushNotificationManager.notify(
            pushNotificationManager.getNotificationIdForService(this),
            notification
        )
    }

    fun attachHandler(handler: Handler){
        if (!serviceListeners.contains(handler)) serviceListeners.add(handler)
    }

    fun detachHandler(handler: Handler){
        if (serviceListeners.contains(handler)) serviceListeners.remove(handler)
    }

    private fun startForegroundIfNeeded() {
        pushNotificationManager.createDefaultChannelIfNeeded()

        this.startForegroundCompat(
            pushNotificationManager.getNotificationIdForService(this),
            createNotification(),
            FOREGROUND_SERVICE_TYPE_MICROPHONE_COMPAT
        )
    }

    /**
     * Sends Message(what = message, arg1 = subMessage, arg2 = 0, obj = payload) to each attached
     * Handler. It returns false when none are attached and true otherwise. For example, with two
     * handlers, two Messages are queued and the method returns true.
     */
    protected fun sendMessageToClients(message: Int, subMessage: Int, payload: Any? = null): Boolean {
        return if (serviceListeners.isEmpty()) {
            false
        } else {
            for (listener in serviceListeners) {
                val msg = listener.obtainMessage(message, subMessage, 0, payload)
                msg.sendToTarget()
            }
            serviceListeners.isNotEmpty()
        }
    }

    protected fun cancelNotifications() {
        pushNotificationManager.cancelNotification(pushNotificationManager.getNotificationIdForService(this))
    }
}
