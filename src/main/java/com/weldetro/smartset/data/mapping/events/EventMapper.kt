/*
 * Converts events between their network form and their database form, and converts each payload
 * with a matching pair of functions. The stored payload keeps no serial. When an event is read
 * back, the event's own serialNumber is passed down and written into the rebuilt payload.
 */
package com.weldetro.smartset.data.mapping.events

import com.weldetro.smartset.data.datasource.database.models.subscription.EventLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.PayloadLocal
import com.weldetro.smartset.data.datasource.network.models.events.Event
import com.weldetro.smartset.data.datasource.network.models.events.Payload

fun Event.toEventLocal(): EventLocal =
    EventLocal(
        serialNumber = serialNumber,
        eventType = eventType,
        payload = payload.toPayloadLocal()
    )

fun EventLocal.toEvent(): Event =
    Event(
        serialNumber = serialNumber,
        eventType = eventType,
        payload = payload.toPayload(serialNumber)
    )

fun Payload.toPayloadLocal(): PayloadLocal.ActivationPayloadLocal =
    when (this) {
        is Payload.ActivationPayload -> PayloadLocal.ActivationPayloadLocal(
            activatedAt = activatedAt,
            activatedBy = activatedBy
        )
    }

/**
 * The serial comes from the argument and not from storage, so a payload rebuilt here always
 * carries its parent event's serial number.
 */
fun PayloadLocal.toPayload(serialNumber: String): Payload.ActivationPayload =
    when (this) {
        is PayloadLocal.ActivationPayloadLocal -> Payload.ActivationPayload(
            serial = serialNumber,
            activatedAt = activatedAt,
            activatedBy = activatedBy
        )
    }
