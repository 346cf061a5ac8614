/*
 * Enumerates four notification kinds as plain constants, with no attached payload data.
 */
package com.weldetro.smartset.domain.models.notification

enum class NotificationType {
    SUBSCRIPTION_CHANGED,
    USER_CONTACT_STATUS_CHANGED,
    VOIP_RING,
    VOIP_PUSH,
}
