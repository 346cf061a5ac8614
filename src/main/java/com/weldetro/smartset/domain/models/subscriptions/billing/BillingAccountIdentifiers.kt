/*
 * Pairs the account and profile identifier strings a purchase may carry.
 */
package com.weldetro.smartset.domain.models.subscriptions.billing

data class BillingAccountIdentifiers(
    val obfuscatedAccountId: String,
    val obfuscatedProfileId: String
)
