/*
 * Serializable request body for a group action that wraps a single member device.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.Serializable

@Serializable
data class GroupActionRequestBody(
    val device: MemberDeviceDto
)
