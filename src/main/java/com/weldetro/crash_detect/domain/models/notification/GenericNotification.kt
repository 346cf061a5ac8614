/*
 * Notification content without platform types. Both actionClass and actions are optional and
 * default to null and an empty list.
 */
package com.weldetro.crash_detect.domain.models.notification

data class GenericNotification(
    val title: String,
    val message: String,
    val channelId: String,
    val color: Int,
    val icon: Int,
    val actionClass: String? = null,
    val actions: List<GenericAction> = emptyList()
)
