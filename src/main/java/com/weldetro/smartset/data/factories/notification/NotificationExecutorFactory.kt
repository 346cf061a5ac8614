/*
 * Picks the executor that handles a notification payload based on its type. Subscription
 * notifications get a new executor on every call. Emergency contact and VoIP notifications reuse
 * one injected executor each, loaded with the payload before it is returned. Callers should
 * therefore execute the result before resolving another notification of the same type.
 */
package com.weldetro.smartset.data.factories.notification

import com.weldetro.smartset.data.executors.EmergencyContactExecutor
import com.weldetro.smartset.data.executors.SubscriptionNotificationExecutor
import com.weldetro.smartset.data.executors.VoipNotificationExecutor
import com.weldetro.smartset.data.repository.network.subscription.SubscriptionRepository
import com.weldetro.smartset.domain.executors.Executor
import com.weldetro.smartset.domain.models.notification.payload.EmergencyContactNotification
import com.weldetro.smartset.domain.models.notification.payload.Notification
import com.weldetro.smartset.domain.models.notification.payload.SubscriptionNotification
import com.weldetro.smartset.domain.models.notification.payload.VoipIncomingCallNotification

class NotificationExecutorFactory(
    private val subscriptionRepository: SubscriptionRepository,
    private val emergencyContactExecutor: EmergencyContactExecutor,
    private val voipNotificationExecutor: VoipNotificationExecutor
) {
    fun resolve(notification: Notification): Executor {
        // This when expression has no else branch, so it must be exhaustive, and any new
        // Notification subtype needs a branch here to compile.
        return when (notification) {
            is SubscriptionNotification -> {
                SubscriptionNotificationExecutor(subscriptionRepository)
            }

            is EmergencyContactNotification -> {
                // Replaces any earlier payload that was resolved but not yet executed.
                emergencyContactExecutor.provideNotification(notification)
                emergencyContactExecutor
            }

            is VoipIncomingCallNotification -> {
                voipNotificationExecutor.provideNotification(notification)
                voipNotificationExecutor
            }
        }
    }
}
