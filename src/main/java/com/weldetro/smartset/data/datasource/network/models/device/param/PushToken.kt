/*
 * Pairs a push token with its payment processor for Gson serialization, and the processor defaults
 * to MarketType.GOOGLE_PLAY_MARKET when the caller omits it.
 */
package com.weldetro.smartset.data.datasource.network.models.device.param

import com.weldetro.smartset.domain.models.subscriptions.enums.MarketType
import com.google.gson.annotations.SerializedName

data class PushToken(
    @SerializedName("payment_processor") val paymentProcessor: MarketType = MarketType.GOOGLE_PLAY_MARKET,
    @SerializedName("token_id") val token: String
)
