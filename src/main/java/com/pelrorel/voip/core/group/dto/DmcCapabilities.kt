/*
 * Serializable capability record; its flag has no default, so input must include it.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DmcCapabilities(
    @SerialName("support_private_chat") val supportPrivateChat: Boolean,
)
