/*
 * Copies deviceSerial, the only field, between the domain subscription notification and its
 * network model in both directions.
 */
package com.weldetro.smartset.data.mapping.notifications

import com.weldetro.smartset.data.datasource.network.models.notifications.SubscriptionNotificationModel
import com.weldetro.smartset.domain.models.notification.payload.SubscriptionNotification

internal fun SubscriptionNotification.toModel(): SubscriptionNotificationModel {
    return SubscriptionNotificationModel(
        deviceSerial = deviceSerial
    )
}

/**
 * SubscriptionNotificationMapper uses this after Gson parses JSON into the network model.
 */
internal fun SubscriptionNotificationModel.toNotification(): SubscriptionNotification {
    return SubscriptionNotification(
        deviceSerial = deviceSerial
    )
}
