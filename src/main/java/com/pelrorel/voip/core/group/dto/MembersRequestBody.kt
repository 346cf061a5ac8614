/*
 * Serializes a list of member id strings to JSON under the key members.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MembersRequestBody(
  @SerialName("members")
  val membersIds: List<String>,
)
