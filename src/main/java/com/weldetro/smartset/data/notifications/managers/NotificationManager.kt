/*
 * Marker interface with no members, implemented by PushNotificationManager and
 * SilentNotificationManager.
 */
package com.weldetro.smartset.data.notifications.managers

interface NotificationManager
