/*
 * Lists the two stores a subscription can come from.
 */
package com.weldetro.smartset.domain.models.subscriptions.enums

enum class MarketType {
    GOOGLE_PLAY_MARKET,
    APPLE_APP_STORE
}
