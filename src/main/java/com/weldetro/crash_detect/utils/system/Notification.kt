/*
 * Builds a silent, ongoing, high-priority notification from a GenericNotification and resolves the
 * activity and action targets by class name through reflection. Tapping the content opens an
 * activity, while each action button starts a service with that action's intent action string.
 */
package com.weldetro.crash_detect.utils.system

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.weldetro.crash_detect.domain.models.notification.GenericAction
import com.weldetro.crash_detect.domain.models.notification.GenericNotification

fun Context.buildNotification(
    notification: GenericNotification
): Notification {

    // A blank or unloadable class name yields null, so the notification has no tap action.
    val actionPending = actionPendingOrNull(notification.actionClass)

    val builder = NotificationCompat.Builder(this, notification.channelId)
        .setContentTitle(notification.title)
        .setSmallIcon(notification.icon)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setContentIntent(actionPending)
        .setWhen(0)
        .setOngoing(true)
        .setAutoCancel(false)
        .setSilent(true)
        .setColor(notification.color)

    if (notification.message.isNotBlank()) {
        builder.setContentText(notification.message)
    }

    // A failing action, such as one with an unknown class name, is logged and skipped so the rest
    // of the notification still builds.
    notification.actions.forEach { action ->
        try {
            builder.addAction(
                buildAction(action)
            )
        } catch (e: Exception) {
            Log.e("PrimitivesUtils", e.toString())
        }
    }

    return builder.build()
}

private fun Context.actionPendingOrNull(actionClass: String?): PendingIntent? {
    return actionClass?.takeIf { it.isNotEmpty() }?.let { className ->
        try {
            val clazz = Class.forName(className)
            PendingIntent.getActivity(this, 0, Intent(this, clazz), FLAG_UPDATE_CURRENT_COMPAT)
        } catch (e: Exception) {
            null
        }
    }
}

fun Context.buildAction(
    genericAction: GenericAction
): NotificationCompat.Action {
    // Throws ClassNotFoundException for an unknown class; buildNotification catches it for each
    // action.
    val clazz = Class.forName(genericAction.actionClass)
    val intent = Intent(this, clazz).also {
        it.action = genericAction.action
    }

    // All actions share request code 0, so two actions with the same class and action string
    // resolve to the same PendingIntent.
    val pendingIntent = PendingIntent.getService(
        this,
        0,
        intent,
        FLAG_UPDATE_CURRENT_COMPAT
    )

    return NotificationCompat.Action.Builder(
        genericAction.icon,
        genericAction.title,
        pendingIntent
    ).build()
}
