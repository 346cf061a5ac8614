/*
 * Holds a payment processor's id with its type kept as a plain string.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

data class PaymentProcessorLocal(
    val id: String,
    val type: String
)
