/*
 * Single no-argument callback asking an implementer to refresh notification data.
 */
package com.weldetro.smartset.services

interface NotificationDataListener {
    fun updateNotificationData()
}
