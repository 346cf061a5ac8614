/*
 * Turns a NotificationType and its raw string payload into a value of the caller-chosen type T.
 */
package com.weldetro.smartset.domain.resolvers.notification

import com.weldetro.smartset.domain.models.notification.NotificationType

interface NotificationResolver<T> {

    fun resolve(type: NotificationType, rawData: String): T
}
