@file:JvmName("BillingPurchaseKt")

package com.weldetro.smartset.domain.models.subscriptions.billing

/**
 * Values for BillingPurchase.purchaseState. Zero is unspecified, so a default Int reads as
 * STATE_UNSPECIFIED.
 */
const val STATE_UNSPECIFIED = 0
const val STATE_PURCHASED = 1
const val STATE_PENDING = 2
