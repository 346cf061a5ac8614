// Stand-in for the Play Billing library's BillingClient and its Kotlin extension (billing-ktx)
// (see PlayStore.kt): connects to the store stand-in at once and answers from it on the main thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(
    private val context: Context,
    private val listener: PurchasesUpdatedListener?,
) {

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchases = false
        fun enablePendingPurchases(params: PendingPurchasesParams) = apply { pendingPurchases = true }
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build(): BillingClient {
            require(pendingPurchases) { "Pending purchases for one-time products must be supported." }
            return BillingClient(context.applicationContext ?: context, listener)
        }
    }

    private val main = Handler(Looper.getMainLooper())

    @Volatile var isReady = false
        private set

    /**
     * Unlike the library, which binds to the store's service and may report a failing code, this
     * marks itself ready at once and always reports OK.
     */
    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        main.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        isReady = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = params.products.mapNotNull { asked ->
            PlayStore.catalog.firstOrNull { it.id == asked.productId && it.type == asked.productType }?.let { ProductDetails(it) }
        }
        val code = if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED
        main.post { listener.onProductDetailsResponse(result(code), if (isReady) found.toMutableList() else ArrayList()) }
    }

    /** Shows the store's purchase sheet; the account pays only for what a test granted, else it cancels. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        val productId = params.productDetailsParams.firstOrNull()?.productDetails?.productId
            ?: return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy")
        // No purchase screen opens here, unlike the library, and activity is never used; the
        // outcome reaches the listener only on a later main-loop turn.
        main.post {
            val grant = PlayStore.grantOf(productId)
            if (grant == null) {
                listener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null)
            } else {
                params.subscriptionUpdateParams?.let { if (it.oldPurchaseToken != grant.token) PlayStore.replace(it.oldPurchaseToken) }
                listener?.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(Purchase(grant, context.packageName)))
            }
        }
        return result(BillingResponseCode.OK)
    }

    internal fun queryPurchases(params: QueryPurchasesParams): PurchasesResult =
        if (!isReady) PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
        else PurchasesResult(result(BillingResponseCode.OK), PlayStore.purchases(params.productType).map { Purchase(it, context.packageName) })

    private fun result(code: Int, message: String = "") = BillingResult(code, message)

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult = queryPurchases(params)
