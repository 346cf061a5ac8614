/*
 * Converts emergency contact notifications to and from JSON with the injected Gson, serializing
 * the domain object directly with no intermediate network model.
 */
package com.weldetro.smartset.data.mapping.notifications

import com.weldetro.smartset.data.mapping.serialization.JsonMapper
import com.weldetro.smartset.domain.models.notification.payload.EmergencyContactNotification
import com.google.gson.Gson

internal class EmergencyContactNotificationMapper(
    private val gson: Gson,
) : JsonMapper<EmergencyContactNotification> {
    /**
     * JSON keys must match the domain class's property names, because Gson binds them by
     * reflection.
     */
    override fun toRight(
        left: String,
    ): EmergencyContactNotification = gson.fromJson(left, EmergencyContactNotification::class.java)

    override fun toLeft(
        right: EmergencyContactNotification,
    ): String = gson.toJson(right)
}
