/*
 * Serializable request body that carries a boolean value and a device serial, with the serial
 * under the JSON key device_serial.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MandatorySyncRequestBody(
    val value: Boolean,
    @SerialName("device_serial")
    val deviceSerial: String
)
