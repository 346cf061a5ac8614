/*
 * Shows visible push notifications by passing title, message and data straight to
 * PushNotificationFactory.
 */
package com.weldetro.smartset.data.notifications.managers

import com.weldetro.smartset.data.factories.notification.PushNotificationFactory

class PushNotificationManager(
    private val pushNotificationFactory: PushNotificationFactory
) : NotificationManager {

    /**
     * No filtering or validation happens here; each call asks the factory for a default
     * notification.
     */
    fun process(title: String, message: String, data: Map<String, String>) {
        pushNotificationFactory.showDefaultNotification(title, message, data)
    }
}
