/*
 * Declares an empty marker interface; PushNotificationManager and SilentNotificationManager both
 * implement it.
 */
package com.weldetro.smartset.data.managers.notifications

interface NotificationManager
