// Stand-in for the Play Store app, the host behind the Play Billing library (com.android.billingclient;
// the served 7.1.1 talks to the store through its private AIDL, so the app compiles against the
// stand-in classes beside this file instead). The store sells the subscriptions that the backend
// stand-in's plans name (basic and premium, monthly and yearly; premium offers a free month first)
// and answers unpaid: its account owns nothing, and a purchase flow ends as cancelled by the user.
// Only a test's own call (grantPurchase) gives the account a purchase.
package com.android.billingclient.api

object PlayStore {

    internal class Product(val id: String, val type: String, val micros: Long, val trial: Boolean)

    internal class Grant(val productId: String, val token: String, val time: Long, val order: Int)

    internal val catalog = listOf(
        Product("basic_monthly", BillingClient.ProductType.SUBS, 4_990_000, false),
        Product("basic_yearly", BillingClient.ProductType.SUBS, 49_990_000, false),
        Product("premium_monthly", BillingClient.ProductType.SUBS, 9_990_000, true),
        Product("premium_yearly", BillingClient.ProductType.SUBS, 99_990_000, true),
    )

    private val owned = LinkedHashMap<String, Grant>()
    private var orders = 0

    /** Test side: the store's account has bought [productId]; the purchase carries [purchaseToken]. */
    @JvmStatic
    @Synchronized
    fun grantPurchase(productId: String, purchaseToken: String) {
        owned[productId] = Grant(productId, purchaseToken, System.currentTimeMillis(), ++orders)
    }

    /** Test side: the account owns nothing again. */
    @JvmStatic
    @Synchronized
    fun reset() {
        owned.clear()
    }

    @Synchronized
    internal fun purchases(type: String): List<Grant> =
        owned.values.filter { grant -> catalog.any { it.id == grant.productId && it.type == type } }

    @Synchronized
    internal fun grantOf(productId: String): Grant? = owned[productId]

    /** A plan change replaces the old subscription by the new one. */
    @Synchronized
    internal fun replace(oldToken: String?) {
        owned.values.removeIf { it.token == oldToken }
    }
}
