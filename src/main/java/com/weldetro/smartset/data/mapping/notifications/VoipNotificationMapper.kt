/*
 * Converts VoIP incoming call notifications to and from JSON with the injected Gson, mapping the
 * domain object directly with no intermediate network model.
 */
package com.weldetro.smartset.data.mapping.notifications

import com.weldetro.smartset.data.mapping.serialization.JsonMapper
import com.weldetro.smartset.domain.models.notification.payload.VoipIncomingCallNotification
import com.google.gson.Gson

internal class VoipNotificationMapper(
    private val gson: Gson,
) : JsonMapper<VoipIncomingCallNotification> {
    /**
     * JSON keys must match the domain class's property names, because Gson binds them by
     * reflection.
     */
    override fun toRight(
        left: String,
    ): VoipIncomingCallNotification = gson.fromJson(left, VoipIncomingCallNotification::class.java)

    override fun toLeft(
        right: VoipIncomingCallNotification,
    ): String = gson.toJson(right)
}
