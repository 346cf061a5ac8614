/*
 * Domain payment processor, with its type as a MarketType instead of text.
 */
package com.weldetro.smartset.domain.models.subscriptions

import com.weldetro.smartset.domain.models.subscriptions.enums.MarketType

data class PaymentProcessor(
    val id: String,
    val type: MarketType
)
