/*
 * Turns a raw push payload into a domain Notification. The string first goes through
 * base64Mapper.toLeft to get the JSON text, and then the NotificationType picks which JSON mapper
 * builds the result.
 */
package com.weldetro.smartset.data.resolvers.notification

import com.weldetro.smartset.data.mapping.notifications.EmergencyContactNotificationMapper
import com.weldetro.smartset.data.mapping.notifications.SubscriptionNotificationMapper
import com.weldetro.smartset.data.mapping.notifications.VoipNotificationMapper
import com.weldetro.smartset.data.mapping.serialization.Base64Mapper
import com.weldetro.smartset.domain.models.notification.NotificationType
import com.weldetro.smartset.domain.models.notification.payload.Notification
import com.weldetro.smartset.domain.resolvers.notification.NotificationResolver

internal class PushNotificationResolver(
    private val base64Mapper: Base64Mapper,
    private val jsonSubscriptionMapper: SubscriptionNotificationMapper,
    private val jsonEmergencyContactMapper: EmergencyContactNotificationMapper,
    private val jsonVoipNotificationMapper: VoipNotificationMapper,
) : NotificationResolver<Notification> {
    override fun resolve(type: NotificationType, rawData: String): Notification {
        // The conversion runs once, before the type is checked, so every branch gets the same json
        // value.
        val json = base64Mapper.toLeft(rawData)

        // Because this when is used as an expression with no else, it must cover every
        // NotificationType, so a new type won't compile until it gets a branch here. VOIP_RING and
        // VOIP_PUSH share one mapper.
        return when (type) {
            NotificationType.SUBSCRIPTION_CHANGED -> jsonSubscriptionMapper.toRight(json)
            NotificationType.USER_CONTACT_STATUS_CHANGED -> jsonEmergencyContactMapper.toRight(json)
            NotificationType.VOIP_RING -> jsonVoipNotificationMapper.toRight(json)
            NotificationType.VOIP_PUSH -> jsonVoipNotificationMapper.toRight(json)
        }
    }
}
