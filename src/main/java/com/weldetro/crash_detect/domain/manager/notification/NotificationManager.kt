/*
 * Handles notifications: GenericChannel values are registered and unregistered, and each
 * GenericNotification is posted with an integer id that cancelNotification later takes.
 */
package com.weldetro.crash_detect.domain.manager.notification

import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification

interface NotificationManager {

    fun registerChannel(channel: GenericChannel)

    fun unregisterChannel(channel: GenericChannel)

    fun notify(id: Int, notification: GenericNotification)

    fun cancelNotification(notificationId: Int)

}
