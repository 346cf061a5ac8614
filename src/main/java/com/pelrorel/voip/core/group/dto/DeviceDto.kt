/*
 * Serializable device record; the address key has no default, so input must contain it, even if
 * null.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDto(
    @SerialName("bdaddr") val btAddress: String?,
    @SerialName("serial") val serialNumber: String? = null,
    @SerialName("dmc_capabilities") val dmcCapabilities: DmcCapabilitiesDto? = null,
)
