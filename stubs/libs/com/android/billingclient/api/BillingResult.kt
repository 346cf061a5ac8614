// Stand-in for the Play Billing library's BillingResult (see PlayStore.kt).
package com.android.billingclient.api

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "Response Code: $responseCode, Debug Message: $debugMessage"
}
