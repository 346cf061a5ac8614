/*
 * Serializable payload holding a single token string for kotlinx.serialization to decode.
 */
package com.pelrorel.voip.core.call.datasource

import kotlinx.serialization.Serializable

@Serializable
data class RoomTokenResponse(
    val token: String
)
