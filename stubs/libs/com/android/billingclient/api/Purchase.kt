// Stand-in for the Play Billing library's Purchase and AccountIdentifiers (see PlayStore.kt): a
// subscription the store's account owns. The store signs nothing, so the signature is empty.
package com.android.billingclient.api

import org.json.JSONObject

class AccountIdentifiers internal constructor(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)

class Purchase internal constructor(grant: PlayStore.Grant, val packageName: String) {

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val purchaseToken: String = grant.token
    val products: List<String> = listOf(grant.productId)
    val skus: List<String> = products
    val purchaseTime: Long = grant.time
    val orderId: String? = "GPA.0000-${grant.order}"
    val purchaseState: Int = PurchaseState.PURCHASED
    val quantity: Int = 1
    /**
     * Fixed at false here, where the library reports the store's acknowledgement state, so a
     * purchase always looks unacknowledged.
     */
    val isAcknowledged: Boolean = false
    val isAutoRenewing: Boolean = true
    val developerPayload: String = ""
    val accountIdentifiers: AccountIdentifiers? = null
    val signature: String = ""
    val originalJson: String = JSONObject()
        .put("orderId", orderId).put("packageName", packageName).put("productId", grant.productId)
        .put("purchaseTime", purchaseTime).put("purchaseState", 0).put("purchaseToken", purchaseToken)
        .put("quantity", quantity).put("autoRenewing", isAutoRenewing).put("acknowledged", isAcknowledged)
        .toString()

    override fun toString() = "Purchase. Json: $originalJson"
}
