/*
 * Converts subscription notifications to and from JSON through the network model in both
 * directions, so the JSON shape follows SubscriptionNotificationModel rather than the domain
 * class.
 */
package com.weldetro.smartset.data.mapping.notifications

import com.weldetro.smartset.data.datasource.network.models.notifications.SubscriptionNotificationModel
import com.weldetro.smartset.data.mapping.serialization.JsonMapper
import com.weldetro.smartset.domain.models.notification.payload.SubscriptionNotification
import com.google.gson.Gson

internal class SubscriptionNotificationMapper(
    private val gson: Gson,
) : JsonMapper<SubscriptionNotification> {
    /**
     * Gson parses into the network model first, and then only deviceSerial is carried into the
     * domain object.
     */
    override fun toRight(
        left: String,
    ): SubscriptionNotification = gson.fromJson(
        left,
        SubscriptionNotificationModel::class.java
    ).toNotification()

    override fun toLeft(
        right: SubscriptionNotification,
    ): String = gson.toJson(right.toModel())
}
