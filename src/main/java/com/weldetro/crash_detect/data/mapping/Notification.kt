/*
 * Converts notification actions, notifications and channels between the domain models and their
 * serializable forms, in both directions. The notification mappers reuse the list mappers for
 * their actions, so one call converts the whole notification.
 */
package com.weldetro.crash_detect.data.mapping

import com.weldetro.crash_detect.data.managers.notification.models.GenericActionSerializable
import com.weldetro.crash_detect.data.managers.notification.models.GenericChannelSerializable
import com.weldetro.crash_detect.data.managers.notification.models.GenericNotificationSerializable
import com.weldetro.crash_detect.domain.models.notification.GenericAction
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification

/**
 * The arguments are positional, so they must follow the constructor parameter order of both
 * classes.
 */
internal fun GenericAction.toSerializable() = GenericActionSerializable(icon, title, action, actionClass)
internal fun GenericActionSerializable.toAction() = GenericAction(icon, title, action, actionClass)
/**
 * map returns a new list in the same order, and an empty list stays empty.
 */
internal fun List<GenericAction>.toSerializables() = map { it.toSerializable() }
internal fun List<GenericActionSerializable>.toActions() = map { it.toAction() }

internal fun GenericNotification.toSerializable() = GenericNotificationSerializable(
    title = title,
    message = message,
    channelId = channelId,
    color = color,
    icon = icon,
    actionClass = actionClass,
    actions = actions.toSerializables()
)

internal fun GenericNotificationSerializable.toNotification() = GenericNotification(
    title = title,
    message = message,
    channelId = channelId,
    color = color,
    icon = icon,
    actionClass = actionClass,
    actions = actions.toActions()
)

internal fun GenericChannel.toSerializable() = GenericChannelSerializable(
    id = id,
    name = name,
    importance = importance
)

internal fun GenericChannelSerializable.toChannel() = GenericChannel(
    id = id,
    name = name,
    importance = importance
)
