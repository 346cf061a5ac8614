/*
 * Lists the pricing states: free trial, discount or full price.
 */
package com.weldetro.smartset.domain.models.subscriptions.enums

enum class PaymentState {
    FREE_TRIAL,
    DISCOUNT,
    FULL_PRICE
}
