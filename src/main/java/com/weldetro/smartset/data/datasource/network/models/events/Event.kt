/*
 * Pairs a device serial number with an event type and its payload for JSON exchange through Gson.
 */
package com.weldetro.smartset.data.datasource.network.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Event(@Expose(serialize = false) val serialNumber: String, @SerializedName("event_type") val eventType: String, val payload: Payload)
