/*
 * An incoming-call payload whose JSON `data` object is parsed into `incomingCallData`, while
 * `priority` stays a plain string.
 */
package com.weldetro.smartset.domain.models.notification.payload

import com.google.gson.annotations.SerializedName

data class VoipIncomingCallNotification(
    @SerializedName("priority")
    val priority: String,

    @SerializedName("data")
    val incomingCallData: VoipIncomingCallNotificationData

) : Notification()
