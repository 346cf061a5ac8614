// Stand-in for the Play Billing library's callback interfaces (see PlayStore.kt).
package com.android.billingclient.api

interface BillingClientStateListener {
    /**
     * The stub client never calls this; the library does when its service connection drops.
     */
    fun onBillingServiceDisconnected()
    fun onBillingSetupFinished(billingResult: BillingResult)
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}
