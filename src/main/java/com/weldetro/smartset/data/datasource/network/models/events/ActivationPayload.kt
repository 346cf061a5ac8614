/*
 * Gson-mapped activation event payload: device serial, activation time and a nullable activator,
 * as a Payload subtype.
 */
package com.weldetro.smartset.data.datasource.network.models.events

import com.google.gson.annotations.SerializedName

data class ActivationPayload(
    val serial: String,
    @SerializedName("activated_at") val activatedAt: String,
    @SerializedName("activated_by") val activatedBy: String?
) : Payload()
