package com.weldetro.smartset.domain.resolvers.notification

import com.weldetro.smartset.domain.models.notification.NotificationType

interface NotificationResolver<T> {

    /**
     * rawData is nullable, so resolvers must handle a notification without a payload.
     */
    fun resolve(type: NotificationType, rawData: String?): T
}
