/*
 * Lists the billing periods a subscription can use: monthly or yearly.
 */
package com.weldetro.smartset.domain.models.subscriptions.enums

enum class PaymentPeriod {
    MONTHLY,
    YEARLY
}
