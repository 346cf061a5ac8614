/*
 * Asks the billing client for every subscription product id that the in-process BackendServer
 * lists, then checks the ProductDetails helpers for price, free trial and offer token. The client
 * starts connecting when the test instance is built. products() waits by idling the Robolectric
 * main looper instead of blocking, and it asserts that the answer holds exactly the asked ids
 * before the test looks them up.
 */
package com.weldetro.smartset.mvp.subscription.helpers

import android.app.Application
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.weldetro.backend.BackendServer
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The plans the backend offers, as the store prices them, and the offer the app picks for each payment state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductDetailsHelperTest {

    // Built and connected as the plans screen does.
    private val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .setListener { _, _ -> }
        .build()
        .apply {
            startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {}
                override fun onBillingSetupFinished(billingResult: BillingResult) {}
            })
        }

    private fun products(): Map<String, ProductDetails> {
        // From BackendServer's plans, basic and premium each offer MONTHLY and YEARLY packages.
        // That gives the four ids basic_monthly, basic_yearly, premium_monthly and premium_yearly.
        // The server is only constructed here, never started.
        val ids = BackendServer().plans.flatMap { plan ->
            plan.getAsJsonArray("packages").map { it.asJsonObject.getAsJsonArray("payment_processors")[0].asJsonObject["id"].asString }
        }
        val found = ArrayList<ProductDetails>()
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
            }).build()
        ) { _, list -> found += list }
        // Runs all work queued on the paused main looper, so a result callback posted there has
        // filled found before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Compared as sets, so order and repeats do not matter, but any id missing from the answer
        // fails here.
        assertEquals(ids.toSet(), found.map { it.productId }.toSet())
        return found.associateBy { it.productId }
    }

    @Test
    fun plansArePricedFromTheirBaseOfferAndTheTrialOfferIsChosenOnlyForATrial() {
        val products = products()
        val basic = products.getValue("basic_monthly")
        val premium = products.getValue("premium_monthly")

        assertEquals("$4.99", basic.getFullPrice())
        // The free first month is not the plan's price.
        assertEquals("$9.99", premium.getFullPrice())
        assertFalse(basic.hasFreeTrial())
        assertTrue(premium.hasFreeTrial())

        assertEquals(premium.getFullPriceOfferToken(), premium.getOfferTokenByPaymentState(PaymentState.DISCOUNT))
        // A free trial picks a token other than the full-price one, while a plan without a trial
        // has none and gives null.
        assertNotEquals(premium.getFullPriceOfferToken(), premium.getOfferTokenByPaymentState(PaymentState.FREE_TRIAL))
        assertNull(basic.getOfferTokenByPaymentState(PaymentState.FREE_TRIAL))
    }
}
