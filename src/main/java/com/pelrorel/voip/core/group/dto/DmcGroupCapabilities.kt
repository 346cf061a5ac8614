package com.pelrorel.voip.core.group.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DMCグループの情報を格納する。
 */
@Serializable
data class DmcGroupCapabilities(
    @SerialName("dmc2_channel")
    val dmc2Channel: Int?,
    @SerialName("dmc3_channel")
    val dmc3Channel: Int?,
    @SerialName("is_private_chat_available")
    val isPrivateChatAvailable: Boolean? = null,
)
