/*
 * Wraps one nullable device for JSON serialization under the key device.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.Serializable

@Serializable
data class MemberGroupBody(
  val device: MemberDeviceDto?,
)
