/*
 * Decodes one member device from JSON; keys bdaddr and dmc_capabilities fill btAddress and
 * dmcCapabilities, and every field is nullable.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemberDeviceResponse(
  val serial: String?,
  @SerialName("bdaddr")
  val btAddress: String?,
  @SerialName("dmc_capabilities")
  val dmcCapabilities: DmcCapabilities?,
)
