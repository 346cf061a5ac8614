/*
 * Holds DMC capabilities as a kotlinx-serializable record, mapping snake_case JSON keys onto
 * Kotlin properties.
 */
package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is missing from the JSON, its default applies: private chat counts as disabled, and
 * the other fields stay null.
 */
@Serializable
data class DmcCapabilitiesDto (
    @SerialName("is_private_chat_disabled")
    val isPrivateChatDisabled: Boolean = true,
    @SerialName("dmc2_channel")
    val dmc2Channel: Int? = null,
    @SerialName("dmc3_channel")
    val dmc3Channel: Int? = null,
    @SerialName("max_group_size")
    val maxGroupSize: Int? = null,
)
