/*
 * Adapts the domain NotificationManager interface to Android's system notification service.
 * Channels are created or deleted by their id, and each GenericNotification is turned into a
 * platform notification by buildNotification before it is posted under the caller's id.
 */
package com.weldetro.crash_detect.data.managers.notification

import android.app.NotificationChannel
import android.content.Context

import com.weldetro.crash_detect.domain.manager.notification.NotificationManager
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.utils.system.buildNotification
import com.weldetro.crash_detect.utils.system.Sdk

class PushNotificationManager(private val context: Context) : NotificationManager {

    /**
     * Looked up on first use; if the service is absent or of another type it stays null and every
     * call below does nothing.
     */
    private val notificationManager: android.app.NotificationManager? by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager
    }

    override fun registerChannel(channel: GenericChannel) {
        // Notification channels exist only from Android O, so on older systems this and
        // unregisterChannel return without effect.
        if (!Sdk.ATLEAST_O) return

        // The importance enum's ordinal is passed as the platform importance, so the declaration
        // order of NotificationImportance decides each channel's level.
        notificationManager?.createNotificationChannel(
            NotificationChannel(channel.id, channel.name, channel.importance.ordinal)
        )
    }

    override fun unregisterChannel(channel: GenericChannel) {
        if (!Sdk.ATLEAST_O) return

        notificationManager?.deleteNotificationChannel(channel.id)
    }

    override fun notify(id: Int, notification: GenericNotification) {
        notificationManager?.notify(id, context.buildNotification(notification))
    }

    override fun cancelNotification(notificationId: Int) {
        notificationManager?.cancel(notificationId)
    }
}
