/*
 * Copies notifications, their actions and channels between domain and parcelable models field by
 * field. Both notification mappers delegate the action list to the list helpers, which call the
 * per-action mappers. Reading back tolerates a null action list, while writing expects a non-null
 * one.
 */
package com.weldetro.crash_detect.presentation.models.mapping

import com.weldetro.crash_detect.domain.models.notification.GenericAction
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.presentation.models.ParcelGenericAction
import com.weldetro.crash_detect.presentation.models.ParcelGenericChannel
import com.weldetro.crash_detect.presentation.models.ParcelGenericNotification

internal inline fun GenericNotification.toParcel() = ParcelGenericNotification(
    title = title,
    message = message,
    icon = icon,
    color = color,
    actions = actions.toParcels(),
    channelId = channelId,
    actionClass = actionClass
)

internal inline fun ParcelGenericNotification.fromParcel() = GenericNotification(
    title = title,
    message = message,
    icon = icon,
    color = color,
    actions = actions.fromParcels(),
    channelId = channelId,
    actionClass = actionClass
)


/**
 * Produces a new list in the same order, with one parcel per action.
 */
internal inline fun List<GenericAction>.toParcels() = map { it.toParcel() }
/**
 * Receiver is nullable: a null list yields an empty mutable list rather than null, and order is
 * kept.
 */
internal inline fun List<ParcelGenericAction>?.fromParcels(): List<GenericAction> {
    val actions: MutableList<GenericAction> = mutableListOf()
    this?.forEach { actions.add(it.fromParcel()) }
    return actions
}

internal inline fun ParcelGenericAction.fromParcel() = GenericAction(
    icon = icon,
    title = title,
    action = action,
    actionClass = actionClass
)

internal inline fun GenericAction.toParcel() = ParcelGenericAction(
    icon = icon,
    title = title,
    action = action,
    actionClass = actionClass
)

/**
 * Channel id, name and importance are copied unchanged in both directions.
 */
internal inline fun GenericChannel.toParcel() = ParcelGenericChannel(
    id = id,
    name = name,
    importance = importance
)

internal inline fun ParcelGenericChannel.fromParcel() = GenericChannel(
    id = id,
    name = name,
    importance = importance
)
