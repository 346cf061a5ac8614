/*
 * Supplies a microphone foreground-service type that also works below API 30 and starts a service
 * in the foreground. The type is passed only where startForeground accepts it.
 */
package com.weldetro.smartset.utils.system

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo

/** [ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE] is API 30. */
private const val FOREGROUND_SERVICE_TYPE_MICROPHONE_API_29 = 0x80

val FOREGROUND_SERVICE_TYPE_MICROPHONE_COMPAT: Int
    get() = when {
        Sdk.ATLEAST_R -> ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        else -> FOREGROUND_SERVICE_TYPE_MICROPHONE_API_29
    }

fun Service.startForegroundCompat(
    notificationId: Int,
    notification: Notification,
    foregroundServiceType: Int,
) {
    with(this) {
        when {
            // The three-argument startForeground exists from Q; older releases drop the type.
            Sdk.ATLEAST_Q -> startForeground(notificationId, notification, foregroundServiceType)
            else -> startForeground(notificationId, notification)
        }
    }
}
