// Stand-in for the older in-app-billing library (com.anjlab.android.iab.v3 2.0.0: served, but built on
// the Play Billing 4 API, which the Play Billing stand-in in com/android/billingclient does not have):
// the processor connects to the store stand-in and reports itself initialized; it buys nothing.
package com.anjlab.android.iab.v3

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams

class BillingProcessor(context: Context, licenseKey: String?, private val handler: IBillingHandler?) {

    interface IBillingHandler {
        fun onProductPurchased(productId: String, details: PurchaseInfo?)
        fun onPurchaseHistoryRestored()
        fun onBillingError(errorCode: Int, error: Throwable?)
        fun onBillingInitialized()
    }

    private val client = BillingClient.newBuilder(context)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .setListener { _, _ -> }
        .build()

    fun initialize() {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {}

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) handler?.onBillingInitialized()
                else handler?.onBillingError(billingResult.responseCode, null)
            }
        })
    }

    fun release() {
        if (client.isReady) client.endConnection()
    }
}
