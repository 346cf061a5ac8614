/*
 * Serializable request body that pairs a boolean value with a device serial, encoded under the key
 * device_serial.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupSelectionRequestBody(
    val value: Boolean,
    @SerialName("device_serial")
    val deviceSerial: String
)
