package com.weldetro.smartset.domain.models.subscriptions.billing

/**
 * responseCode holds one of the RESPONSE_ constants, and debugMessage is free text beside it.
 */
data class BillingResultInt(
    val responseCode: Int,
    val debugMessage: String
)
