/*
 * Declares a callback that is told when notification data is waiting to be processed.
 */
package com.weldetro.smartset.services.push

interface NotificationDataListener {
	fun updateNotificationData()
}
