/*
 * Wraps starting and stopping a foreground Service so callers can use the same constants on every
 * API level. The *_COMPAT getters supply the flag values. startForegroundCompat passes the service
 * type only where the platform accepts it. stopForegroundCompat turns the behaviour int into the
 * boolean overload on old releases.
 */
package com.weldetro.crash_detect.utils.system

import android.app.Notification
import android.app.Service

private const val STOP_FOREGROUND_REMOVE_API23 = 1

internal val STOP_FOREGROUND_REMOVE_COMPAT: Int
    get() {
        // Below API 24 this is 0, which stopForegroundCompat treats as remove.
        return if (Sdk.ATLEAST_N) {
            STOP_FOREGROUND_REMOVE_API23
        } else {
            0
        }
    }

private const val FOREGROUND_SERVICE_TYPE_MICROPHONE_API_29 = 128
private const val FOREGROUND_SERVICE_TYPE_DATA_SYNC_API_29 = 1
private const val FOREGROUND_SERVICE_TYPE_LOCATION_API_29 = 8

internal val FOREGROUND_SERVICE_TYPE_DATA_SYNC_COMPAT: Int
    get() {
        return if (Sdk.ATLEAST_R) {
            FOREGROUND_SERVICE_TYPE_DATA_SYNC_API_29
        } else {
            FOREGROUND_SERVICE_TYPE_DATA_SYNC_API_29
        }
    }

internal val FOREGROUND_SERVICE_TYPE_LOCATION_COMPAT: Int
    get() {
        return if (Sdk.ATLEAST_R) {
            FOREGROUND_SERVICE_TYPE_LOCATION_API_29
        } else {
            FOREGROUND_SERVICE_TYPE_LOCATION_API_29
        }
    }

internal val FOREGROUND_SERVICE_TYPE_MICROPHONE_COMPAT: Int
    get() {
        return if (Sdk.ATLEAST_R) {
            FOREGROUND_SERVICE_TYPE_MICROPHONE_API_29
        } else {
            FOREGROUND_SERVICE_TYPE_MICROPHONE_API_29
        }
    }

internal fun Service.startForegroundCompat(
    notificationId: Int,
    notification: Notification,
    foregroundServiceType: Int
) {
    // The overload that takes a service type exists from API 29, so older releases drop the type.
    if (Sdk.ATLEAST_Q) {
        startForeground(notificationId, notification, foregroundServiceType)
    } else {
        startForeground(notificationId, notification)
    }
}

/**
 * Below API 24 the boolean form is used, removing the notification for the remove behaviour.
 */
@Suppress("DEPRECATION")
internal fun Service.stopForegroundCompat(notificationBehavior: Int) {
    if (Sdk.ATLEAST_N) {
        this.stopForeground(notificationBehavior)
    } else {
        // On API 23, passing STOP_FOREGROUND_REMOVE_COMPAT (0) gives 0 == 0, and passing 1 gives 1
        // and 1 = 1; both remove the notification.
        this.stopForeground(
            notificationBehavior == STOP_FOREGROUND_REMOVE_COMPAT ||
                (notificationBehavior and STOP_FOREGROUND_REMOVE_API23) != 0
        )
    }
}
