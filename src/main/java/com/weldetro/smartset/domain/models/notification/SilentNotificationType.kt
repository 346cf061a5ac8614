/*
 * Kinds of silent notification handled by the app; the only kind is a subscription change.
 */
package com.weldetro.smartset.domain.models.notification

enum class SilentNotificationType {
    SUBSCRIPTION_CHANGED
}
