/*
 * A notification channel's identity and its importance level.
 */
package com.weldetro.crash_detect.domain.models.notification

data class GenericChannel(
    val id: String,
    val name: String,
    val importance: NotificationImportance
)
