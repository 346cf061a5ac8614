/*
 * Server reply to an emergency call, reporting whether the SMS was sent.
 */
package com.weldetro.crash_detect.data.datasource.network.models.response

import com.google.gson.annotations.SerializedName

data class EmergencyCallResponse(
    @SerializedName("sms_sent")
    val smsSent: Boolean,
)
