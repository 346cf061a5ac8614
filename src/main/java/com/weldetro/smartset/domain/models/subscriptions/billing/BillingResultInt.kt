/*
 * Pairs a numeric billing response code with a debug message, to be matched against the constants
 * below.
 */
package com.weldetro.smartset.domain.models.subscriptions.billing

data class BillingResultInt(
    val responseCode: Int,
    val debugMessage: String
)

/**
 * Only 0 means OK; the codes skip around, with 2 and the negative values naming service or feature
 * conditions, so numeric order carries no meaning.
 */
const val RESPONSE_OK = 0
const val RESPONSE_USER_CANCELED = 1
const val RESPONSE_BILLING_UNAVAILABLE = 3
const val RESPONSE_ITEM_UNAVAILABLE = 4
const val RESPONSE_DEVELOPER_ERROR = 5
const val RESPONSE_ERROR = 6
const val RESPONSE_ITEM_ALREADY_OWNED = 7
const val RESPONSE_ITEM_NOT_OWNED = 8
const val RESPONSE_SERVICE_DISCONNECTED = -1
const val RESPONSE_FEATURE_NOT_SUPPORTED = -2
const val RESPONSE_SERVICE_TIMEOUT = -3
const val RESPONSE_SERVICE_UNAVAILABLE = 2
