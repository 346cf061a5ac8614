/*
 * Notification importance levels, declared from NONE up to MAX.
 */
package com.weldetro.crash_detect.domain.models.notification

enum class NotificationImportance {
    NONE,
    MIN,
    LOW,
    DEFAULT,
    HIGH,
    MAX
}
