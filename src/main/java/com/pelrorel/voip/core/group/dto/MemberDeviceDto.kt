/*
 * Decodes a member's device from JSON, reading serial and bdaddr as nullable strings, while
 * max_group_size must hold a non-null integer.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemberDeviceDto(
    @SerialName("serial")
    val serialNumber: String?,
    @SerialName("bdaddr")
    val macAddress: String?,
    @SerialName("max_group_size")
    val maxGroupSize: Int
)
