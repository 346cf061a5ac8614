/*
 * Describes one purchase as plain data, with purchaseState holding one of the integer state codes
 * declared below.
 */
package com.weldetro.smartset.domain.models.subscriptions.billing

data class BillingPurchase(
    val purchaseState: Int,
    val quantity: Int,
    val purchaseTime: Long,
    val accountIdentifiers: BillingAccountIdentifiers?,
    val payload: String,
    val orderId: String,
    val originalJson: String,
    val packageName: String,
    val purchaseToken: String,
    val signature: String,
    val skus: List<String>,
    val products: List<String>,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
)

/**
 * The three purchaseState codes; purchaseState is a plain Int, so values outside these are not
 * rejected.
 */
const val STATE_UNSPECIFIED = 0
const val STATE_PURCHASED = 1
const val STATE_PENDING = 2
